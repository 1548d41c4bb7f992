package com.belmenix.tokfm.data.repository

import com.belmenix.tokfm.data.entity.TellaDex

/**
 * Store for the TellaDex value through the shared Repository contract.
 */
interface TellaDexRepository : Repository<TellaDex>
