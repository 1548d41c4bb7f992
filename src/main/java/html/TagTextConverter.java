/*
 * Maps tags to replacement text. br gives a newline. img gives its alt attribute if it is
 * non-empty, otherwise the object replacement character U+FFFC. iframe gives a non-breaking space.
 * Any other tag gives null.
 */
package html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TagTextConverter {

    @Nullable
    public String toText(@NonNull HtmlElement element) {
        final String tagName = element.name();
        if ("br".equals(tagName)) {
            return "\n";
        }

        if ("img".equals(tagName)) {
            final String replacement = element.getAttributes().get("alt");
            return replacement != null && replacement.length() != 0
                    ? replacement
                    : "\uFFFC";
        }

        if ("iframe".equals(tagName)) {
            // non-breaking space
            return "\u00A0";
        }

        return null;
    }

}
