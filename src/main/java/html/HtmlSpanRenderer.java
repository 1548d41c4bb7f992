package html;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * appendText targets must be both Appendable and CharSequence, so implementations can write to the
 * target and also read it.
 */
public abstract class HtmlSpanRenderer {

    /**
     * Appends text to the specified target.
     *
     * @param target the target where text will be appended to
     * @param text   the input html
     */
    public abstract <T extends Appendable & CharSequence> void appendText(@NonNull T target, @NonNull String text);

    public abstract void visitInlines(int position, @NonNull ListCallback<HtmlElement.Inline> callback);

    public abstract void visitBlocks(int position, @NonNull ListCallback<HtmlElement.Block> callback);

    public abstract void clear();

    public interface ListCallback<T> {
        void onItems(@NonNull List<T> list);
    }
}
