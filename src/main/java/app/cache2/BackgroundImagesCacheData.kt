package app.cache2

/**
 * Cache form of BackgroundImages: the image URLs of the dashboard, profile and premium screens.
 */
data class BackgroundImagesCacheData(val dashboard: String?, val profil: String?, val premium: String?)
