/*
 * Keeps one shared cachedSets value, created with a null initial content and also returned by its
 * getter.
 */
package app.compose

import androidx.compose.runtime.c2_2
import androidx.compose.runtime.w_2

object CachedSetsHolder {
    @JvmField
    val cachedSets: c2_2<Set<CachedSet>?> = w_2.f { null }


    fun getCachedSets(): c2_2<Set<CachedSet>?> {
        return cachedSets
    }

}
