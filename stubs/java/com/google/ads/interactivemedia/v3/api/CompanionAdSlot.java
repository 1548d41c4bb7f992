// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served): CompanionAdSlot.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

/** A view slot a companion (display) ad may be rendered into. */
public final class CompanionAdSlot {
    private ViewGroup container;
    private int width;
    private int height;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
