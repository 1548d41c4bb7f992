/*
 * Repository over Tags, a value type shared with PodcastTags and PopularTags repositories.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.data.repository.Repository

interface FoundTagsRepository : Repository<Tags>
