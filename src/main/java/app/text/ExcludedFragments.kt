package app.text

/**
 * Screens (fragment simple names) on which in-app messages stay suppressed: the purchase and
 * sign-in flows and the ad screens.
 */
object ExcludedFragments {
    val fragmentNames: List<String> = listOf(
        "SellingFragment",
        "KeycloakFragment",
        "AdsFragment",
        "AdsFragment2",
        "AdVideoFragment"
    )
}
