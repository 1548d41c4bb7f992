/*
 * Marker interface with no members, so implementers share a type but gain no behaviour.
 */
package com.belmenix.tokfm.data.entity

interface BaseSubscription
