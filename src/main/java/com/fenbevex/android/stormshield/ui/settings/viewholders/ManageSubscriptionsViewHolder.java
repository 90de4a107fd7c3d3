/*
 * Row that opens the store's subscription management page in a Custom Tab when tapped.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

public final class ManageSubscriptionsViewHolder extends RecyclerView.ViewHolder {

    private static final String APP_STORE_URL = "https://play.google.com/store/account/subscriptions";

    public ManageSubscriptionsViewHolder(final View viewSource) {
        super(viewSource);

        ButterKnife.bind(this, viewSource);
    }

    /**
     * With no id given, the click is bound to the row's root view, so a tap anywhere on the row
     * calls onItemClicked.
     */
    @OnClick
    void onItemClicked() {
        final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(itemView.getContext(), Uri.parse(APP_STORE_URL));
    }
}
