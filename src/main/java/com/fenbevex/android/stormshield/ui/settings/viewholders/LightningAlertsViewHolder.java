/*
 * Row with a title and a switch for lightning alerts. Its state is pushed in by bind, and its taps
 * are reported to a ClickListenerDelegate with the row's adapter position. This holder never flips
 * the switch itself; the delegate decides what a tap changes.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;

public class LightningAlertsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.lightning_alerts_switch)
    SwitchCompat lightningAlertsSwitch;

    private final ClickListenerDelegate clickListenerDelegate;

    public LightningAlertsViewHolder(final View itemView, final ClickListenerDelegate clickListenerDelegate) {
        super(itemView);

        this.clickListenerDelegate = clickListenerDelegate;

        ButterKnife.bind(this, itemView);
    }

    /**
     * The title and the switch are enabled or disabled together, and the checked state is applied
     * even when the row is disabled.
     */
    public void bind(final boolean isEnabled, final boolean isChecked) {
        titleTextView.setEnabled(isEnabled);
        lightningAlertsSwitch.setEnabled(isEnabled);
        lightningAlertsSwitch.setChecked(isChecked);
    }

    @OnClick(R.id.lightning_alerts)
    void onItemClicked() {
        // The delegate is called without a null check, so the constructor must receive a non-null
        // one. getAdapterPosition can return RecyclerView.NO_POSITION if the row is not currently
        // bound to a position.
        clickListenerDelegate.onClicked(getAdapterPosition());
    }

    public interface ClickListenerDelegate {
        void onClicked(final int position);
    }
}
