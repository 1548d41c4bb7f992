/*
 * Repository of nullable PlaylistData, so get and update allow null.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.PlaylistData
import com.belmenix.tokfm.data.repository.Repository

interface PlaylistRepository : Repository<PlaylistData?>
