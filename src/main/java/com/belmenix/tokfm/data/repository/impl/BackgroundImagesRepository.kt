/*
 * Repository contract specialised to BackgroundImages; adds no members of its own.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.BackgroundImages
import com.belmenix.tokfm.data.repository.Repository

interface BackgroundImagesRepository : Repository<BackgroundImages>
