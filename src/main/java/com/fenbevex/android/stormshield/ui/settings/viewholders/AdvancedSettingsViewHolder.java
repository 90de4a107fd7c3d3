/*
 * Makes a whole settings row clickable and forwards each tap, with the tapped view, to an optional
 * Listener. The constructor registers this holder as the row's click listener, so taps before
 * setListener is called, or after it is given null, are silently dropped.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdvancedSettingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Listener listener;

    public AdvancedSettingsViewHolder(final View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        if (listener != null) {
            listener.onAdvancedSettingsClicked(view);
        }
    }

    public interface Listener {
        void onAdvancedSettingsClicked(final View view);
    }
}
