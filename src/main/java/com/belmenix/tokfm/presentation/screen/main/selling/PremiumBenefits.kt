/*
 * Holds optional premium benefit strings together with a country code and app language.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import com.belmenix.tokfm.data.entity.PremiumBenefitsStrings

data class PremiumBenefits(val premiumBenefitsStrings: PremiumBenefitsStrings?, val countryCode: String, val language: AppLanguage)
