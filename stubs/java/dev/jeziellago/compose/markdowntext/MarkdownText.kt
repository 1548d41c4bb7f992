// Stand-in for com.github.jeziellago:compose-markdown (MarkdownText), which no registry serves:
// renders the inline Markdown the app sends (**bold**, *italic* / _italic_, [text](url), line
// breaks) as styled text; links open in the browser.
package dev.jeziellago.compose.markdowntext

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

private const val URL_TAG = "URL"

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    enableUnderlineForLink: Boolean = true
) {
    val uriHandler = LocalUriHandler.current
    val text = parseInlineMarkdown(markdown, enableUnderlineForLink)
    // This stub styles only links, bold and italic, so other Markdown such as headings, lists,
    // code or images shows as its literal characters, while the library renders full Markdown into
    // a TextView.
    ClickableText(
        text = text,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            text.getStringAnnotations(URL_TAG, offset, offset).firstOrNull()?.let {
                uriHandler.openUri(it.item)
            }
        }
    )
}

private val LINK = Regex("""\[([^\]]*)]\(([^)\s]*)\)""")
private val BOLD = Regex("""\*\*(.+?)\*\*|__(.+?)__""")
private val ITALIC = Regex("""\*(.+?)\*|_(.+?)_""")

internal fun parseInlineMarkdown(markdown: String, underlineLinks: Boolean): AnnotatedString =
    buildAnnotatedString {
        appendInline(markdown, underlineLinks)
    }

private fun AnnotatedString.Builder.appendInline(source: String, underlineLinks: Boolean) {
    var index = 0
    while (index < source.length) {
        val next = listOfNotNull(
            LINK.find(source, index),
            BOLD.find(source, index),
            ITALIC.find(source, index)
        ).minByOrNull { it.range.first }
        if (next == null) {
            append(source.substring(index))
            return
        }
        append(source.substring(index, next.range.first))
        when (next.value.first()) {
            '[' -> {
                val (label, url) = next.destructured
                pushStringAnnotation(URL_TAG, url)
                withStyle(
                    SpanStyle(textDecoration = if (underlineLinks) TextDecoration.Underline else null)
                ) { appendInline(label, underlineLinks) }
                pop()
            }
            else -> {
                val inner = next.groupValues.drop(1).first { it.isNotEmpty() }
                val isBold = next.value.startsWith("**") || next.value.startsWith("__")
                val spanStyle = if (isBold) {
                    SpanStyle(fontWeight = FontWeight.Bold)
                } else {
                    SpanStyle(fontStyle = FontStyle.Italic)
                }
                withStyle(spanStyle) { appendInline(inner, underlineLinks) }
            }
        }
        index = next.range.last + 1
    }
}
