/*
 * Parses an inline CSS declaration string lazily into key and value pairs. Each iterator scans the
 * source from the start and keeps its own read position. Every hasNext call parses the next valid
 * declaration into one shared CssProperty, and next returns that same object. Because the object
 * is reused, a caller must copy the key and value before advancing if it keeps them.
 */
package html;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class CssStyleParser {

    public abstract Iterable<CssProperty> parse(@NonNull String input);

    @NonNull
    public static CssStyleParser create() {
        return new DefaultCssStyleParser();
    }


    public static class DefaultCssStyleParser extends CssStyleParser {

        @Override
        public Iterable<CssProperty> parse(@NonNull String input) {
            return new CssDeclarationIterable(input);
        }

        public static class CssDeclarationIterable implements Iterable<CssProperty> {

            public final String source;

            public CssDeclarationIterable(@NonNull String source) {
                this.source = source;
            }

            @NonNull
            @Override
            public Iterator<CssProperty> iterator() {
                return new CssDeclarationIterator();
            }

            public class CssDeclarationIterator implements Iterator<CssProperty> {

                /**
                 * These initializers read source from the enclosing iterable, so each iterator
                 * gets its own length, buffer, property and position.
                 */
                public final int length = source.length();
                public final CssProperty current = new CssProperty();
                public final StringBuilder buffer = new StringBuilder();
                public int position;

                public CssDeclarationIterator() {
                }

                /**
                 * hasNext itself advances the parser, so each next must follow exactly one
                 * hasNext. Two hasNext calls in a row skip a declaration.
                 */
                @Override
                public boolean hasNext() {
                    parseNext();
                    return isValid();
                }

                @Override
                public @NonNull CssProperty next() {
                    if (!isValid()) {
                        throw new NoSuchElementException();
                    }
                    return current;
                }

                public final void parseNext() {
                    // Resetting to empty strings makes isValid false unless this call finds a
                    // pair, which is how iteration ends.
                    current.set("", "");
                    String key = null, value = null;
                    boolean clear = false;
                    buffer.setLength(0);
                    for (int i = position; i < length; i++) {
                        char ch = source.charAt(i);
                        if (null == key) {
                            if (':' == ch) {
                                // If the key text before the colon is empty, key stays null and
                                // the scan keeps looking for a key.
                                key = buffer.length() > 0 ? buffer.toString().trim() : null;
                                buffer.setLength(0);
                            } else if (';' == ch) {
                                buffer.setLength(0);
                            } else if (Character.isWhitespace(ch)) {
                                // Whitespace after key text sets clear, so the next non-space
                                // character starts the key again. For "font size: 1" the key
                                // becomes "size".
                                clear = buffer.length() > 0;
                            } else {
                                if (clear) {
                                    // there was whitespace in the key, clear it
                                    clear = false;
                                    buffer.setLength(0);
                                }
                                buffer.append(ch);
                            }
                        } else if (null == value) {
                            // Whitespace is dropped while the value buffer is empty. Inner
                            // whitespace is kept, and trailing whitespace is trimmed at the
                            // semicolon.
                            if (Character.isWhitespace(ch)) {
                                if (buffer.length() > 0) {
                                    buffer.append(ch);
                                }
                            } else if (';' == ch) {
                                value = buffer.toString().trim();
                                buffer.setLength(0);

                                // Only a non-empty key and value end the call. position moves past
                                // the semicolon so the next call resumes there.
                                if (isValidPair(key, value)) {
                                    position = i + 1;
                                    current.set(key, value);
                                    return;
                                }
                            } else {
                                buffer.append(ch);
                            }
                        }
                    }
                    // A last declaration without a semicolon is taken from the buffer, and
                    // position jumps to the end. Example: "a: 1; b: 2" yields a=1 from the loop,
                    // then b=2 from here, then nothing.
                    if (null != key && buffer.length() > 0) {
                        value = buffer.toString().trim();
                        current.set(key, value);
                        position = length;
                    }
                }

                public final boolean isValid() {
                    return isValidPair(current.getKey(), current.getValue());
                }

                public final boolean isValidPair(String key, String value) {
                    // TextUtils.isEmpty treats null and "" alike, so both the reset state and a
                    // never-set property count as invalid.
                    return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value);
                }
            }
        }
    }
}
