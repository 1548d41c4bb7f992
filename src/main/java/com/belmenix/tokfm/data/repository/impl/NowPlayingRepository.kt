/*
 * Repository of NowPlaying that also exposes a mutable Boolean LiveData, which callers can both
 * observe and set.
 */
package com.belmenix.tokfm.data.repository.impl

import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.repository.Repository

interface NowPlayingRepository : Repository<NowPlaying> {
    val unauthorizedPodcastAccess: MutableLiveData<Boolean>
}
