/*
 * Repository contract specialised to Config; adds no members of its own.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Config
import com.belmenix.tokfm.data.repository.Repository

interface ConfigRepository : Repository<Config>
