/*
 * Binds a HeaderViewHolder's textView to the view with id title and clears it again on unbind.
 * Unbind may run only once; a second call throws because target is already null.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class LocationAlertsActivity$HeaderViewHolder_ViewBinding implements Unbinder {
    private LocationAlertsActivity.HeaderViewHolder target;

    public LocationAlertsActivity$HeaderViewHolder_ViewBinding(LocationAlertsActivity.HeaderViewHolder target,
            View source) {
        this.target = target;

        // Fails at bind time when the view with id title is missing or is not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationAlertsActivity.HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
