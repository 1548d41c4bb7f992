package html;

import java.util.List;
import java.util.Map;

/**
 * A parsed HTML element's name, attributes and start and end offsets. Inline marks flat elements,
 * and Block adds parent and child links.
 */
public interface HtmlElement {

    boolean isBlock();

    Block asBlock();

    Map<String, String> getAttributes();

    String name();

    boolean isClosed();

    int start();

    int end();

    interface Inline extends HtmlElement {

    }

    interface Block extends HtmlElement {

        Block getParent();

        List<Block> getChildren();
    }
}
