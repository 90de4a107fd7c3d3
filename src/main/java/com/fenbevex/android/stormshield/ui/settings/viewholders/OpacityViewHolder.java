/*
 * Row whose seek bar sets an opacity value from 0 to 100, stored through the
 * StormShieldPreferencesProvider passed in. The bar starts at the stored value and writes back on
 * every change the user makes.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;

public final class OpacityViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    public OpacityViewHolder(final View itemView, final StormShieldPreferencesProvider preferencesProvider) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        seekBar.setMax(100);
        // Progress is set before the listener is attached, so loading the stored value never
        // writes it back.
        seekBar.setProgress(preferencesProvider.getOpacity());
        seekBar.setOnSeekBarChangeListener(new SimpleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Changes made from code are ignored. During a drag, every step is saved, not only
                // the final one.
                if (fromUser) {
                    preferencesProvider.setOpacity(progress);
                }
            }
        });
    }
}
