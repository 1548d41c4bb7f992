package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.StreamStatus
import com.belmenix.tokfm.data.repository.Repository

/**
 * Besides StreamStatus, carries three Boolean flags, each with its own getter and setter.
 */
interface StreamStatusRepository : Repository<StreamStatus> {
    fun getShowDialogAfterResume(): Boolean
    fun setShowDialogAfterResume(value: Boolean)
    fun getAppInBackground(): Boolean
    fun setAppInBackground(boolean: Boolean)
    fun getShownPopup(): Boolean
    fun setShownPopup(value: Boolean)
}
