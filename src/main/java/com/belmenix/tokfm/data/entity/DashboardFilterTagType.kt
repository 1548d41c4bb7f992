/*
 * Lists the two kinds of dashboard filter tag: topic and content source.
 */
package com.belmenix.tokfm.data.entity

enum class DashboardFilterTagType {
    TOPIC, CONTENT_SOURCE
}
