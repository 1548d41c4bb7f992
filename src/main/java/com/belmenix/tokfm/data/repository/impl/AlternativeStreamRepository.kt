/*
 * Repository of an alternative-stream list that also exposes a nullable current stream, both
 * directly and as LiveData.
 */
package com.belmenix.tokfm.data.repository.impl

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.AlternativeStream
import com.belmenix.tokfm.data.repository.Repository

interface AlternativeStreamRepository: Repository<List<AlternativeStream>> {
    val currentStream: AlternativeStream?
    val currentStreamLiveData: LiveData<AlternativeStream?>
}
