/*
 * Repository over Tags, a value type shared with FoundTags and PodcastTags repositories.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.data.repository.Repository

interface PopularTagsRepository: Repository<Tags>
