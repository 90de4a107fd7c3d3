/*
 * Row with a seek bar for choosing the radar loop frame count between
 * DefaultLoopingRestrictions.minMobileLoop and maxMobileLoop, plus header, footer and description
 * labels set by the caller. The bar is zero-based, so progress is the frame count minus
 * minMobileLoop. setSeekBarValue converts a count to progress, and onStopTrackingTouch converts
 * back before telling the listener. The views are looked up with findViewById in the constructor
 * rather than through annotations.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.domains.DefaultLoopingRestrictions;

public class RadarFrameSliderViewHolder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener {

    TextView headerTextView;
    TextView footerTextView;
    TextView descriptionTextView;
    AppCompatSeekBar seekBar;

    private OnFrameCountChangedListener onFrameCountChangedListener;

    public interface OnFrameCountChangedListener {
        void onFrameCountChanged(final int frameCount);
    }

    public RadarFrameSliderViewHolder(final View itemView) {
        super(itemView);
        headerTextView = itemView.findViewById(R.id.header_text);
        footerTextView = itemView.findViewById(R.id.footer_text);
        descriptionTextView = itemView.findViewById(R.id.description_text);
        seekBar = itemView.findViewById(R.id.frame_count_seekbar);
        // The range covers exactly the minimum to the maximum frame count. For example, with a
        // minimum of 4 and a maximum of 12, the bar runs from 0 to 8.
        seekBar.setMax(DefaultLoopingRestrictions.maxMobileLoop - DefaultLoopingRestrictions.minMobileLoop);
        // Each arrow-key step moves the count by one frame.
        seekBar.setKeyProgressIncrement(1);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setOnFrameCountChangedListener(final OnFrameCountChangedListener onFrameCountChangedListener) {
        this.onFrameCountChangedListener = onFrameCountChangedListener;
    }

    public void setHeaderText(final String headerText) {
        headerTextView.setText(headerText);
    }

    public void setFooterText(final String footerText) {
        footerTextView.setText(footerText);
    }

    public void setDescriptionText(final String descriptionText) {
        descriptionTextView.setText(descriptionText);
    }

    public void setSeekBarValue(final int value) {
        int progress = value - DefaultLoopingRestrictions.minMobileLoop;
        // Counts below the minimum are shown at the minimum, and the SeekBar itself clamps counts
        // above the maximum.
        if (progress < 0) {
            progress = 0;
        }
        seekBar.setProgress(progress);
    }

    /**
     * Intermediate positions are ignored; the value is reported only on release.
     */
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Without a listener, the new value is not reported anywhere, though the bar still shows
        // it.
        if (onFrameCountChangedListener != null) {
            // For example, with a minimum of 4, releasing at progress 6 reports 10 frames.
            final int value = seekBar.getProgress() + DefaultLoopingRestrictions.minMobileLoop;
            onFrameCountChangedListener.onFrameCountChanged(value);
        }
    }
}
