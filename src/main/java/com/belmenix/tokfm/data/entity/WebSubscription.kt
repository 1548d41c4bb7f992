/*
 * Web subscription type that adds no members to BaseSubscription.
 */
package com.belmenix.tokfm.data.entity

class WebSubscription : BaseSubscription
