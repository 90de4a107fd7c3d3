/*
 * No-op implementation of every SeekBar.OnSeekBarChangeListener callback, so a subclass can
 * override only the callbacks it needs.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.widget.SeekBar;

public class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
