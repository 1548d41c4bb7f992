/*
 * Appends a sequence or a char to any Appendable and rethrows its checked IOException as a
 * RuntimeException. Callers therefore need no try block.
 */
package html;

import androidx.annotation.NonNull;

import java.io.IOException;

public abstract class AppendableUtils {

    public static void appendSequence(@NonNull Appendable builder, @NonNull CharSequence sequence) {
        try {
            builder.append(sequence);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void appendChar(@NonNull Appendable builder, char ch) {
        try {
            builder.append(ch);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
