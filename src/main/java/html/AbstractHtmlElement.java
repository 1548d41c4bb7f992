/*
 * Records for parsed HTML elements, each with a tag name, attributes, a start offset and an end
 * offset. The end stays -1 while the element is open. Inline elements are flat. Block elements
 * form a tree through a parent link and a children list assigned from outside. Closing a block
 * gives every open descendant the same end offset. Both kinds accept only the first close.
 */
package html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class AbstractHtmlElement implements HtmlElement {

    public final String tagName;
    public final Map<String, String> attributes;
    public final int startPosition;
    /**
     * -1 marks an open element, and isClosed treats any larger value as closed.
     */
    public int endPosition = -1;

    public AbstractHtmlElement(String tagName, int startPosition, Map<String, String> attributes) {
        this.tagName = tagName;
        this.startPosition = startPosition;
        this.attributes = attributes;
    }

    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public int start() {
        return startPosition;
    }

    @Override
    public int end() {
        return endPosition;
    }

    @Override
    public boolean isClosed() {
        return endPosition > -1;
    }

    @Override
    public String name() {
        return tagName;
    }

    /**
     * True when the element closed at its own start offset, so it spans no text, for example start
     * 5 and end 5.
     */
    public boolean isEmpty() {
        return startPosition == endPosition;
    }

    public static class InlineElement extends AbstractHtmlElement implements Inline {

        public InlineElement(String tagName, int startPosition, Map<String, String> attributes) {
            super(tagName, startPosition, attributes);
        }

        @Override
        public boolean isBlock() {
            return false;
        }

        @Override
        public Block asBlock() {
            // Callers must check isBlock first, because an inline element throws here rather than
            // returning null.
            throw new ClassCastException("Cannot cast Inline instance to Block");
        }

        @Override
        public String toString() {
            return "InlineImpl{" +
                    "name='" + name() + '\'' +
                    ", start=" + start() +
                    ", end=" + end() +
                    ", attributes=" + getAttributes() +
                    '}';
        }

        /**
         * Once an end is set, later calls are ignored, so closing again cannot move the end
         * offset.
         */
        public void close(int endPosition) {
            if (!isClosed()) {
                this.endPosition = endPosition;
            }
        }
    }

    public static class BlockElement extends AbstractHtmlElement implements Block {

        @Nullable
        public final BlockElement parent;
        /**
         * Null until a list is assigned from outside; getChildren and close both treat null as
         * having no children.
         */
        @Nullable
        public List<BlockElement> children;

        public BlockElement(@NonNull String tagName,
                            int startPosition,
                            Map<String, String> attributes,
                            @Nullable BlockElement parent) {
            super(tagName, startPosition, attributes);
            this.parent = parent;
        }

        /**
         * The root has an empty name, start 0, no attributes and no parent, and is the top of the
         * block tree.
         */
        public static BlockElement createRoot() {
            return new BlockElement("", 0, Collections.emptyMap(), null);
        }

        public static BlockElement create(
                @NonNull String tagName,
                int startPosition,
                Map<String, String> attributes,
                @NonNull BlockElement parent) {
            return new BlockElement(tagName, startPosition, attributes, parent);
        }

        @Override
        public boolean isBlock() {
            return true;
        }

        @Override
        public Block asBlock() {
            return this;
        }

        @Override
        public Map<String, String> getAttributes() {
            return attributes;
        }

        @Override
        public Block getParent() {
            return parent;
        }

        @NonNull
        @Override
        public List<Block> getChildren() {
            // Returns a read-only view that also widens List<BlockElement> to List<Block>. Changes
            // to the backing list still show through it.
            final List<BlockElement> children = this.children;
            if (children == null) {
                return Collections.emptyList();
            }
            return Collections.unmodifiableList(children);
        }

        /**
         * Recurses through every child. Children that are already closed keep their own end.
         * Example: a div closed at 40 with an unclosed p child also gives the p an end of 40.
         */
        public void close(int endPosition) {
            if (!isClosed()) {
                this.endPosition = endPosition;
                final List<BlockElement> children = this.children;
                if (children != null) {
                    for (BlockElement child : children) {
                        child.close(endPosition);
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Only the parent's name is printed, so toString never walks back up the tree while it
            // prints the children in full.
            return "BlockImpl{" +
                    "name='" + name() + '\'' +
                    ", start=" + start() +
                    ", end=" + end() +
                    ", attributes=" + getAttributes() +
                    ", parent=" + (parent != null ? parent.name() : null) +
                    ", children=" + children +
                    '}';
        }
    }
}
