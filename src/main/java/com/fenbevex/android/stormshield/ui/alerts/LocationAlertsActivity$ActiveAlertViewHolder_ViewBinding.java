/*
 * Connects an ActiveAlertViewHolder to its row view with ButterKnife. The constructor fills
 * textView from alert_title and routes clicks on root_view to onItemClicked, and unbind undoes
 * both.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class LocationAlertsActivity$ActiveAlertViewHolder_ViewBinding implements Unbinder {
    private LocationAlertsActivity.ActiveAlertViewHolder target;

    /**
     * Kept only so unbind can remove the click listener installed here.
     */
    private View rootView;

    public LocationAlertsActivity$ActiveAlertViewHolder_ViewBinding(final LocationAlertsActivity.ActiveAlertViewHolder target,
            View source) {
        this.target = target;

        View view;
        target.textView = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'textView'", TextView.class);
        // findRequiredView fails when the layout has no root_view, so a missing id shows up at
        // bind time.
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onItemClicked'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LocationAlertsActivity.ActiveAlertViewHolder target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
