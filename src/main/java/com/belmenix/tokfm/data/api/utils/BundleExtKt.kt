/*
 * Reads a Serializable from a Bundle, using the typed getSerializable on Android 13 and later and
 * a cast on older versions.
 */
package com.belmenix.tokfm.data.api.utils

import android.os.Bundle
import java.io.Serializable

@Suppress("DEPRECATION")
fun <T : Serializable> Bundle.getSerializableCompat(name: String, clazz: Class<T>): T? =
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        getSerializable(name, clazz)
    } else {
        getSerializable(name) as? T
    }
