/*
 * Attaches a debouncing click listener to the root view passed in, so any tap on the row calls
 * ManageSubscriptionsViewHolder.onItemClicked. unbind detaches that listener. The root is kept in
 * viewSource only so unbind can clear its listener, and a second unbind throws
 * IllegalStateException.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public final class ManageSubscriptionsViewHolder_ViewBinding implements Unbinder {
    private View viewSource;
    private ManageSubscriptionsViewHolder target;

    public ManageSubscriptionsViewHolder_ViewBinding(final ManageSubscriptionsViewHolder target, View source) {
        this.target = target;
        this.viewSource = source;

        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onItemClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
