/*
 * Fills the seekBar and rangeTextView fields of a LightningAlertsRangeViewHolder by id, failing if
 * either view is missing or of the wrong type, and clears both on unbind. The holder's constructor
 * uses both fields right after binding, so this lookup must succeed first. unbind may run only
 * once.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class LightningAlertsRangeViewHolder_ViewBinding implements Unbinder {
    private LightningAlertsRangeViewHolder target;

    public LightningAlertsRangeViewHolder_ViewBinding(LightningAlertsRangeViewHolder target, View source) {
        this.target = target;

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.miles_seekbar, "field 'seekBar'", SeekBar.class);
        target.rangeTextView = Utils.findRequiredViewAsType(source, R.id.lightning_range_text, "field 'rangeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LightningAlertsRangeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.rangeTextView = null;
    }
}
