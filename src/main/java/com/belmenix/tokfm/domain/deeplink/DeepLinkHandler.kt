/*
 * Contract with one method per deep link target. Targets that need details receive the link
 * string; the rest take no arguments and only name a destination.
 */
package com.belmenix.tokfm.domain.deeplink

interface DeepLinkHandler {
    fun handleDashboard()
    fun handlePodcastDetailsLink(link: String)
    fun handleProgramDetailsLink(link: String)
    fun handleProfile()
    fun handleSettings()
    fun handleRadioLink()
    fun login()
    fun handleKeycloak(link: String)
    fun externalLink(link: String)
    fun handleDeviceId()
    fun schedule()
    fun handleSeries()
    fun handleAccount()
    fun handleSearch()

    fun handleHelpdeskLink()
    fun handleBuySubscriptionLink()

    fun playPodcast(replace: String)
}
