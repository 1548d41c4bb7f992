/*
 * Repository contract specialised to InterstitialConfig; adds no members of its own.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.InterstitialConfig
import com.belmenix.tokfm.data.repository.Repository

interface InterstitialRepository : Repository<InterstitialConfig>
