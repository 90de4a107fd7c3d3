/*
 * Row holder whose root view is a tap target: a click opens a fixed storm safety tips page in a
 * Custom Tab tinted with the app's primary colour. The tab shows no page title and hides the URL
 * bar as the page scrolls.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;

public class StormSafetyTipsViewHolder extends RecyclerView.ViewHolder {

  private static final String STORM_SAFETY_TIPS_URL = "https://www.weatheralerts.example/mobile/storm-safety-tips.html";

  public StormSafetyTipsViewHolder(View itemView) {
    super(itemView);
    // Binding attaches the root view's click to onClick.
    ButterKnife.bind(this, itemView);
  }

  @OnClick(R.id.root_view)
  void onClick() {
    Context context = itemView.getContext();
    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
        .setToolbarColor(context.getResources().getColor(R.color.colorPrimary))
        .setShowTitle(false)
        .enableUrlBarHiding()
        .build();
    customTabsIntent.launchUrl(context, Uri.parse(STORM_SAFETY_TIPS_URL));
  }
}
