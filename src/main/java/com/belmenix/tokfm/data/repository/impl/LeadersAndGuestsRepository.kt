/*
 * Repository over Leaders, the same value type LeadersRepository stores, as a distinct interface.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.repository.Repository

interface LeadersAndGuestsRepository : Repository<Leaders>
