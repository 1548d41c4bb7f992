/*
 * Gives Ads its own repository type by extending Repository without adding members.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.domain.model.Ads
import com.belmenix.tokfm.data.repository.Repository

interface AdsRepository : Repository<Ads>
