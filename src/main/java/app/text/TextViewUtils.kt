/*
 * Shows an HTML string in a TextView as styled text, using legacy mode.
 */
package app.text

import android.widget.TextView
import androidx.core.text.HtmlCompat

fun TextView.setHtmlText(source: String) {
    this.text = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
