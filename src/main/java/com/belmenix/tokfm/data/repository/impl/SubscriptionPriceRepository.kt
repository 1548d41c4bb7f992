/*
 * Repository contract specialised to WebSubscriptionInfo; adds no members of its own.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.WebSubscriptionInfo
import com.belmenix.tokfm.data.repository.Repository

interface SubscriptionPriceRepository : Repository<WebSubscriptionInfo>
