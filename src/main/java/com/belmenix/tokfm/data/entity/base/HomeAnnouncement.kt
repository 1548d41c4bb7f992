/*
 * Home screen announcement with its text, link target and premium flag.
 */
package com.belmenix.tokfm.data.entity.base

data class HomeAnnouncement(val premium: Boolean, val text: String, val url: String)
