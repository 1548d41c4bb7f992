package app.text

import android.widget.TextView
import androidx.core.text.HtmlCompat

fun TextView.setHtmlText(source: String) {
    // Flag 0 is FROM_HTML_MODE_LEGACY, which separates block elements with blank lines.
    this.text = HtmlCompat.fromHtml(source, 0)
}
