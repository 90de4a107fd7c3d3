/*
 * Binds a ProviderViewHolder's title to the view with id title and sends clicks on that same view
 * to onProviderClicked. unbind clears the field and the listener, and throws on a second call.
 */
package com.fenbevex.android.stormshield.ui.onboarding.onboarding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class ProviderListFragment$ProviderViewHolder_ViewBinding implements Unbinder {
    private ProviderListFragment.ProviderViewHolder target;

    private View titleView;

    public ProviderListFragment$ProviderViewHolder_ViewBinding(final ProviderListFragment.ProviderViewHolder target,
            View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click, so the title view is both the shown text
        // and the tap target; castView fails if that view is not a TextView.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onProviderClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        // Kept only so unbind can detach the click listener.
        titleView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap reaches onProviderClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProviderClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProviderListFragment.ProviderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;

        titleView.setOnClickListener(null);
        titleView = null;
    }
}
