/*
 * Row with a seek bar for choosing the lightning alert radius from 1 to 10 miles, and a label
 * describing it. The constructor reads the saved range from preferences, shows it in the label and
 * moves the bar to match. When the user lets go of the bar, the label is rewritten and the
 * optional OnMilesChangedListener is told the new value. Progress is zero-based, so the bar's
 * progress is miles minus one.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;

public class LightningAlertsRangeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.miles_seekbar)
    SeekBar seekBar;

    @BindView(R.id.lightning_range_text)
    TextView rangeTextView;

    private final String singleMileText =
            "Notify me of lighting alerts within 1 mile.";
    private final String rangeTextFormat =
            "Notify me of lighting alerts within %d miles.";

    /**
     * Only the release of the bar is handled, so the label and the listener get one value per drag
     * rather than every step. For example, releasing at progress 4 gives 5 miles and the text for
     * 5 miles.
     */
    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SimpleSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            final int newRangeInMiles = seekBar.getProgress() + 1;
            setRangeInMiles(newRangeInMiles);
            
            if (onMilesChangedListener != null) {
                onMilesChangedListener.onMilesChanged(newRangeInMiles);
            }
        }
    };

    public interface OnMilesChangedListener {
        void onMilesChanged(final int miles);
    }

    /**
     * With progress running from 0 to 9, this caps the range at 10 miles.
     */
    private final int SEEKBAR_MAX = 9;
    private OnMilesChangedListener onMilesChangedListener;

    public LightningAlertsRangeViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        seekBar.setMax(SEEKBAR_MAX);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        final StormShieldPreferencesProvider prefs = App.get().dependencies.stormShieldPreferencesProvider();
        final int miles = prefs.getLightningRangeInMiles();
        setRangeInMiles(miles);
        // The listener is already attached here, but it reacts only to a touch being released, so
        // this call notifies no one.
        seekBar.setProgress(miles - 1); // progress starts at 0
    }

    private void setRangeInMiles(final int miles) {
        final String rangeText;
        // Exactly 1 mile gets the singular wording; every other value, including 10, goes through
        // the format string.
        if (miles == 1) {
            rangeText = singleMileText;
        }
        else {
            rangeText = String.format(rangeTextFormat, miles);
        }

        rangeTextView.setText(rangeText);
    }

    public void setOnMilesChangedListener(final OnMilesChangedListener onMilesChangedListener) {
        this.onMilesChangedListener = onMilesChangedListener;
    }
}
