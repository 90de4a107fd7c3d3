/*
 * Section header entry holding only a title; unlike the other entries it handles no clicks.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.items;

public class HeaderItem {

    final String title;

    public HeaderItem(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
