/*
 * Assigns LocationAlertsActivity's recyclerView from the recycler_view view and sets it back to
 * null on unbind, which throws if called twice.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class LocationAlertsActivity_ViewBinding implements Unbinder {
    private LocationAlertsActivity target;

    public LocationAlertsActivity_ViewBinding(LocationAlertsActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LocationAlertsActivity_ViewBinding(LocationAlertsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LocationAlertsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
