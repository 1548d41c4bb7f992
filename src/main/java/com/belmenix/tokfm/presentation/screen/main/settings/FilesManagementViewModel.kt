/*
 * Declares storage settings: byte-count style Long values, mostly observed as LiveData, plus calls
 * to switch storage, adjust size and delete podcasts.
 */
package com.belmenix.tokfm.presentation.screen.main.settings

import androidx.lifecycle.LiveData

interface FilesManagementViewModel {
    fun getFilesSize(): LiveData<Long>
    fun isRemovableStorageAccessible(): Boolean
    fun changeStorage()
    fun getMinSize(): LiveData<Long>
    /**
     * Returns a plain Long, unlike the LiveData getters, so it is read once.
     */
    fun getCurrentSizeSetup(): Long
    fun getTotalSpace(): LiveData<Long>
    fun getAdjustedSize(): LiveData<Long>
    fun adjustSize(size: Long)
    fun getUseRemovableStorage(): LiveData<Boolean>
    fun deleteAllPodcast()
}
