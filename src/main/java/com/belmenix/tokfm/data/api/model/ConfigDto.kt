/*
 * Describes a configuration JSON object holding session identifiers, an application value,
 * per-store payment flags and two stream settings blocks. Gson reads each block into the matching
 * nested class through its SerializedName keys. The class extends BaseDto. All properties are
 * nullable, so callers must handle keys that are missing from the JSON.
 */
package com.belmenix.tokfm.data.api.model

import com.belmenix.tokfm.data.api.model.base.BaseDto
import com.google.gson.annotations.SerializedName

data class ConfigDto(
    @field:SerializedName("PHPSESSID") val pHPSESSID: String?,
    @field:SerializedName("sessionid") val sessionid: String?,
    @field:SerializedName("application") val application: String?,
    @field:SerializedName("payments") val payments: Payments?,
    @field:SerializedName("gemiusStream") val gemiusStream: GemiusStream?,
    @field:SerializedName("gemiusStreamPBI") val gemiusStreamPBI: GemiusStreamPBI?
) : BaseDto() {

    /**
     * Holds three nullable flags keyed by store name, and each is null when its key is absent from
     * the JSON.
     */
    data class Payments(
        @field:SerializedName("AppStore") val appStore: Boolean?,
        @field:SerializedName("WindowsStore") val windowsStore: Boolean?,
        @field:SerializedName("GooglePlay") val googlePlay: Boolean?
    )

    /**
     * customPackage is decoded into typed name/value pairs and treeId into integers, so a
     * non-numeric treeId element makes deserialization fail.
     */
    data class GemiusStream(
        @field:SerializedName("encoding") val encoding: String?,
        @field:SerializedName("identifier") val identifier: String?,
        @field:SerializedName("hitCollector") val hitCollector: String?,
        @field:SerializedName("additionalPackage") val additionalPackage: String?,
        @field:SerializedName("customPackage") val customPackage: List<CustomPackage>?,
        @field:SerializedName("treeId") val treeId: List<Int>?
    ) {
        data class CustomPackage(
            @field:SerializedName("name") val name: String?,
            @field:SerializedName("value") val value: String?
        )
    }

    /**
     * Uses the same keys as GemiusStream, but customPackage is typed List<Any?>, so Gson decodes
     * its elements into generic values such as maps, strings or doubles instead of CustomPackage.
     */
    data class GemiusStreamPBI(
        @field:SerializedName("encoding") val encoding: String?,
        @field:SerializedName("identifier") val identifier: String?,
        @field:SerializedName("hitCollector") val hitCollector: String?,
        @field:SerializedName("additionalPackage") val additionalPackage: String?,
        @field:SerializedName("customPackage") val customPackage: List<Any?>?,
        @field:SerializedName("treeId") val treeId: List<Int>?
    )

}
