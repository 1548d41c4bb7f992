/*
 * Wraps an optional, mutable list of Tag objects in one container.
 */
package com.belmenix.tokfm.data.entity

data class Tags(var list: List<Tag>? = null)
