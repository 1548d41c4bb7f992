/*
 * Maps helper, consent, push, payment, remote-config, player-analytics and screen-tracking
 * interfaces to concrete implementations for Kodein injection. Every binding is a singleton, so a
 * container importing this module builds each implementation at most once, on first retrieval, and
 * shares it with all callers.
 */
package com.belmenix.tokfm.dependencies.module

import app.analytics.gemius.GemiusPlayerAnalytics
import app.text.ScreenTrackerImpl
import com.belmenix.tokfm.domain.analytics.PlayerAnalytics
import com.belmenix.tokfm.domain.utils.AdsHelper
import com.belmenix.tokfm.domain.utils.AdsHelperImpl
import com.belmenix.tokfm.domain.utils.ConsentManagementPlatformHelper
import com.belmenix.tokfm.domain.utils.OneTrustConsentHelper
import com.belmenix.tokfm.domain.utils.PaymentUtils
import com.belmenix.tokfm.domain.utils.PaymentUtilsImpl
import com.belmenix.tokfm.domain.utils.PushMessagingHelper
import com.belmenix.tokfm.domain.utils.PushTokenHelper
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

/**
 * Nothing is created until a Kodein container imports this module and an instance is requested.
 */
val helperModule = Kodein.Module {
    // Each instance() resolves one constructor argument by its parameter type from the same
    // container; a type with no binding fails at retrieval time, not at compile time.
    bind<AdsHelper>() with singleton { AdsHelperImpl(instance(), instance()) }
    bind<ConsentManagementPlatformHelper>() with singleton { OneTrustConsentHelper() }
    bind<PushMessagingHelper>() with singleton { PushTokenHelper() }
    bind<PaymentUtils>() with singleton { PaymentUtilsImpl(instance()) }
    bind<RemoteConfigStrings>() with singleton { RemoteConfigStrings() }
    bind<PlayerAnalytics>() with singleton { GemiusPlayerAnalytics() }
    bind<ScreenTracker>() with singleton { ScreenTrackerImpl() }
}
