package app.premium

import com.belmenix.tokfm.data.api.model.PremiumStatusDto

/**
 * Global holder of premium translations.
 */
object PremiumTranslationsHolder {
    /**
     * Stays null until assigned; readers must handle the null case.
     */
    var translations: PremiumStatusDto.Translations? = null
}
