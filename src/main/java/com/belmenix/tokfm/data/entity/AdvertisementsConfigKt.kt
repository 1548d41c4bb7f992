/*
 * Placement key for radio player ads, compiled into the class AdvertisementsConfigKt.
 */
@file:JvmName("AdvertisementsConfigKt")

package com.belmenix.tokfm.data.entity

const val advertisementsPlacementRadio = "radioPlayer"
