/*
 * Visibility helpers where hiding means GONE, so the view takes no layout space.
 */
package app.text

import android.view.View

/**
 * INVISIBLE and GONE both count as not visible.
 */
inline val View.isVisible: Boolean get() = visibility == View.VISIBLE

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
