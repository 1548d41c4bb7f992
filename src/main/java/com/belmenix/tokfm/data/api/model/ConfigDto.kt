package com.belmenix.tokfm.data.api.model

import com.belmenix.tokfm.data.api.model.base.BaseDto
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable but has no default, so all six must be passed, even when null.
 */
data class ConfigDto(
    @field:c_2("PHPSESSID") val pHPSESSID: String?,
    @field:c_2("sessionid") val sessionid: String?,
    @field:c_2("application") val application: String?,
    @field:c_2("payments") val payments: Payments?,
    @field:c_2("gemiusStream") val gemiusStream: GemiusStream?,
    @field:c_2("gemiusStreamPBI") val gemiusStreamPBI: GemiusStreamPBI?
) : BaseDto() {

    /**
     * Each store flag is nullable, so null stays distinct from false.
     */
    data class Payments(
        @field:c_2("AppStore") val appStore: Boolean?,
        @field:c_2("WindowsStore") val windowsStore: Boolean?,
        @field:c_2("GooglePlay") val googlePlay: Boolean?
    )

    data class GemiusStream(
        @field:c_2("encoding") val encoding: String?,
        @field:c_2("identifier") val identifier: String?,
        @field:c_2("hitCollector") val hitCollector: String?,
        @field:c_2("additionalPackage") val additionalPackage: String?,
        @field:c_2("customPackage") val customPackage: List<CustomPackage>?,
        @field:c_2("treeId") val treeId: List<Int>?
    ) {
        data class CustomPackage(
            @field:c_2("name") val name: String?,
            @field:c_2("value") val value: String?
        )
    }

    /**
     * Same shape as GemiusStream except customPackage, which holds untyped entries instead of
     * CustomPackage name and value pairs.
     */
    data class GemiusStreamPBI(
        @field:c_2("encoding") val encoding: String?,
        @field:c_2("identifier") val identifier: String?,
        @field:c_2("hitCollector") val hitCollector: String?,
        @field:c_2("additionalPackage") val additionalPackage: String?,
        @field:c_2("customPackage") val customPackage: List<Any?>?,
        @field:c_2("treeId") val treeId: List<Int>?
    )

}
