/*
 * Settings row that opens AlertsPreferencesActivity when the view with id alerts is tapped.
 * ButterKnife.bind in the constructor is what connects that view's clicks to onItemClicked.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.alerts.AlertsPreferencesActivity;

public class AlertsViewHolder extends RecyclerView.ViewHolder {

    public AlertsViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.alerts)
    void onItemClicked() {
        final Context context = itemView.getContext();
        new CustomTabsIntent.Builder().build();
        // The row's own context starts the activity, so it opens from whatever screen hosts the
        // list.
        context.startActivity(new Intent(context, AlertsPreferencesActivity.class));
    }
}
