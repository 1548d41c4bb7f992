/*
 * Connects HTML rendering to a visitor pipeline. Method i must run first: it adds the default tag
 * handlers unless they are excluded, then builds the span renderer and the HTML renderer. Method d
 * registers visitors for two node types that pass the string each node returns to appendText.
 * Method f hands the visitor and the span renderer to the built HTML renderer. Before i runs, both
 * renderer fields are null.
 */
package html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rp.u_2;

public class HtmlTagHandler extends tl.a_2 {

    /**
     * Read when i creates the span renderer, so replacing it after i has run does not change the
     * existing renderer.
     */
    public TagTextConverter textConverter = new TagTextConverter();
    /**
     * Builder for the HTML renderer. i adds the default handlers to it unless excludesDefaults is
     * set, then builds it.
     */
    public final HtmlRendererImpl.Builder plugins = new HtmlRendererImpl.Builder();
    public HtmlSpanRenderer spanRenderer;
    public HtmlRenderer htmlRenderer;

    @NonNull
    public static HtmlTagHandler create() {
        return new HtmlTagHandler();
    }

    @Override
    public void d(@NonNull tl.l_2.b_2 builder) {
        builder.a(rp.m_2.class,
                new tl.l_2.c_2<rp.m_2>() {
                    @Override
                    public void a(@NonNull tl.l_2 visitor, @NonNull rp.m_2 node) {
                        appendText(visitor, node.n());
                    }
                })
                .a(rp.n_2.class,
                        new tl.l_2.c_2<rp.n_2>() {
                            @Override
                            public void a(@NonNull tl.l_2 visitor, @NonNull rp.n_2 node) {
                                appendText(visitor, node.m());
                            }
                        });
    }

    @Override
    public void f(@NonNull u_2 node, @NonNull tl.l_2 visitor) {
        HtmlRenderer htmlRenderer = this.htmlRenderer;
        if (htmlRenderer != null) {
            htmlRenderer.render(visitor, spanRenderer);
        } else {
            // f cannot run before i has built the renderer, so that case throws.
            throw new IllegalStateException("Unexpected state, html-renderer is not defined");
        }
    }

    @Override
    public void i(@NonNull tl.g_2.b_2 builder) {

        if (!plugins.excludesDefaults()) {
            plugins.addHandler(em.d_2.e());
            plugins.addHandler(new em.f_2());
            plugins.addHandler(new em.a_2());
            plugins.addHandler(new em.k_2());
            plugins.addHandler(new em.l_2());
            plugins.addHandler(new em.j_2());
            plugins.addHandler(new em.i_2());
            plugins.addHandler(new em.m_2());
            plugins.addHandler(new em.g_2());
            plugins.addHandler(new em.b_2());
            plugins.addHandler(new em.c_2());
        }

        spanRenderer = HtmlSpanRendererImpl.create(textConverter);
        // Built only after the defaults are added, so the resulting renderer includes them.
        htmlRenderer = plugins.build();
    }


    /**
     * Null text is skipped. Otherwise the text goes through spanRenderer into the visitor's
     * builder, so i must have run already.
     */
    public final void appendText(@NonNull tl.l_2 visitor, @Nullable String text) {
        if (null != text) {
            spanRenderer.appendText(visitor.builder(), text);
        }
    }
}
