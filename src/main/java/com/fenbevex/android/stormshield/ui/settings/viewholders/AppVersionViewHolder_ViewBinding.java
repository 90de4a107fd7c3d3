/*
 * Fills AppVersionViewHolder.version with the TextView whose id is version, failing if it is
 * missing or of another type. unbind clears that field, and a second unbind throws
 * IllegalStateException.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class AppVersionViewHolder_ViewBinding implements Unbinder {
    private AppVersionViewHolder target;

    public AppVersionViewHolder_ViewBinding(AppVersionViewHolder target, View source) {
        this.target = target;

        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the holder reachable, so its field can be cleared after the binding
        // drops its own reference.
        AppVersionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.version = null;
    }
}
