package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is a nullable String with no default, so each must be passed explicitly. Ids, add
 * and remove times and the deleted flag are all kept as text, so anything needing a number, date
 * or Boolean must parse them and handle null or malformed values.
 */
data class SubscribedSeriesDto(
    @c_2("subscribed_series_id")                   val subscribedSeriesId:             String?,
    @c_2("subscribed_series_user_id")              val subscribedSeriesUserId:         String?,
    @c_2("subscribed_series_series_id")            val subscribedSeriesSeriesId:       String?,
    @c_2("subscribed_series_add_date_hour")        val subscribedSeriesAddDateHour:    String?,
    @c_2("subscribed_series_remove_date_hour")     val subscribedSeriesRemoveDateHour: String?,
    @c_2("subscribed_series_deleted")              val subscribedSeriesDeleted:        String?,
    @c_2("series_name")                            val seriesName:                     String?,
    @c_2("series_img")                             val seriesImg:                      String?,
    @c_2("highlight")                              val highlight:                      String?,
    @c_2("email_contact")                          val emailContact:                   String?,
    @c_2("series_description")                     val seriesDescription:              String?,
    @c_2("series_360_img")                         val series360Img:                   String?,
    @c_2("series_rectangle_img")                   val seriesRectangleImg:             String?,
    @c_2("series_square_img")                      val seriesSquareImg:                String?,
)
