/*
 * Declares a read-only integer volume property exposed to callers.
 */
package com.belmenix.tokfm.domain.interactor.player

interface GetVolumeInteractor {

    val volume: Int
}
