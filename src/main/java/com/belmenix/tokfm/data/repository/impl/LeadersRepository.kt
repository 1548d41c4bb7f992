/*
 * Repository over Leaders; LeadersAndGuestsRepository shares this value type as a separate
 * interface.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.repository.Repository

interface LeadersRepository : Repository<Leaders>
