package app.text

/**
 * Name reported for the radio stream in tracking events, with or without ads.
 */
enum class RadioAdsType(val value: String) {
    RADIO_WITH_ADS("Radio"),
    RADIO_WITHOUT_ADS("Radio bez reklam")
}
