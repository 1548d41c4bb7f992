/*
 * Repository contract specialised to Guests; adds no members of its own.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Guests
import com.belmenix.tokfm.data.repository.Repository

interface GuestsRepository : Repository<Guests>
