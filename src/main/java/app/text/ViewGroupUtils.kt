/*
 * Collects every descendant of a ViewGroup depth-first, each parent before its own children; the
 * receiver itself is not included.
 */
package app.text

import android.view.View
import android.view.ViewGroup

val ViewGroup.allChildViews: List<View>
    get() = mutableListOf<View>().apply {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            add(child)
            if (child is ViewGroup) {
                child.allChildViews.forEach { add(it) }
            }
        }
    }
