/*
 * Declares two save calls that each take an id, a position and a duration. save needs a non-null
 * id and accepts a null duration, while saveWithCheckingParams accepts a null id but needs a
 * duration.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

interface SaveTrackStateInteractor {
    fun save(id: String, position: Int, duration: Int?)
    fun saveWithCheckingParams(id: String?, position: Int, duration: Int)
}
