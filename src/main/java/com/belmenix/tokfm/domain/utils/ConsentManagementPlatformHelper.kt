/*
 * Declares consent handling: initialization, showing consent when available, and an ad
 * personalization form that reports a ConsentError or null.
 */
package com.belmenix.tokfm.domain.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

interface ConsentManagementPlatformHelper {

    fun init(context: Context)

    fun showConsentIfAvailable(activity: AppCompatActivity)

    fun setUpAdPersonalizedConsentsForm(
        activity: AppCompatActivity,
        shouldReshowConsentsForm: Boolean,
        onResult: (ConsentError?) -> Unit,
    )
}
