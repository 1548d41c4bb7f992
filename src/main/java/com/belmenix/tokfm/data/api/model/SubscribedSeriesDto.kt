/*
 * Holds one subscribed-series record as Gson reads it from snake_case JSON keys. Each record joins
 * the subscription fields (ids, add and remove date-hours, a deleted flag) with the series' name,
 * description, contact and image variants.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every field, including the ids, the date-hours and the deleted flag, is a nullable String.
 * Missing keys therefore become null, and any numeric, date or boolean parsing falls to whoever
 * reads the record.
 */
data class SubscribedSeriesDto(
    @SerializedName("subscribed_series_id")                   val subscribedSeriesId:             String?,
    @SerializedName("subscribed_series_user_id")              val subscribedSeriesUserId:         String?,
    @SerializedName("subscribed_series_series_id")            val subscribedSeriesSeriesId:       String?,
    @SerializedName("subscribed_series_add_date_hour")        val subscribedSeriesAddDateHour:    String?,
    @SerializedName("subscribed_series_remove_date_hour")     val subscribedSeriesRemoveDateHour: String?,
    @SerializedName("subscribed_series_deleted")              val subscribedSeriesDeleted:        String?,
    @SerializedName("series_name")                            val seriesName:                     String?,
    @SerializedName("series_img")                             val seriesImg:                      String?,
    @SerializedName("highlight")                              val highlight:                      String?,
    @SerializedName("email_contact")                          val emailContact:                   String?,
    @SerializedName("series_description")                     val seriesDescription:              String?,
    @SerializedName("series_360_img")                         val series360Img:                   String?,
    @SerializedName("series_rectangle_img")                   val seriesRectangleImg:             String?,
    @SerializedName("series_square_img")                      val seriesSquareImg:                String?,
)
