/*
 * Fills OpacityViewHolder.seekBar with the SeekBar whose id is seek_bar, failing if it is missing
 * or of another type, and nulls the field on unbind. The holder's constructor uses seekBar right
 * after binding, and unbind can run only once.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class OpacityViewHolder_ViewBinding implements Unbinder {
    private OpacityViewHolder target;

    public OpacityViewHolder_ViewBinding(OpacityViewHolder target, View source) {
        this.target = target;

        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        OpacityViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
    }
}
