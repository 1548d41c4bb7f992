package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.StreamStatus
import com.belmenix.tokfm.data.repository.Repository

/**
 * Besides StreamStatus, carries three Boolean flags, each a read-write property.
 */
interface StreamStatusRepository : Repository<StreamStatus> {
    var showDialogAfterResume: Boolean
    var appInBackground: Boolean
    var shownPopup: Boolean
}
