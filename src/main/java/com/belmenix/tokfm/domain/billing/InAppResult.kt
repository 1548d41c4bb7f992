/*
 * Exposes a replaceable, nullable callback that takes two integer codes and an optional Intent,
 * and returns a Boolean.
 */
package com.belmenix.tokfm.domain.billing

import android.content.Intent

interface InAppResult {
    var inAppResult: ((Int, Int, Intent?) -> Boolean)?
}
