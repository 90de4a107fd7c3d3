/*
 * Shows one local story card. bind saves the LocalForecastData and hides the whole item unless
 * title, abstract and text are all non-empty. For a valid item it loads the logo and thumbnail,
 * sets the texts, and shows the school closings count. The click handlers read the saved data to
 * open a video, a live stream, web content, or the closings page in a Custom Tab.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.network.weather.responses.LocalForecastData;
import com.fenbevex.android.stormshield.ui.video.VideoActivity;
import com.fenbevex.android.stormshield.ui.webcontent.WebContentActivity;
import com.squareup.picasso.Picasso;

@SuppressWarnings("unused")
public class LocalForecastViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.logo) ImageView logo;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.description) TextView description;
  @BindView(R.id.thumbnail) ImageView thumbnail;
  @BindView(R.id.closings) TextView closings;

  /**
   * Replaced on every bind, including items that end up hidden, so each handler sees the item last
   * bound.
   */
  private LocalForecastData data;

  public LocalForecastViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bind(LocalForecastData data) {
    this.data = data;

    // All three strings must be non-null and non-empty; a story with a title and text but an empty
    // abstract is hidden.
    final boolean validItem = (data.title != null && !data.title.isEmpty()) &&
        (data.abstractText != null && !data.abstractText.isEmpty()) &&
        (data.text != null && !data.text.isEmpty());

    // A hidden item skips the rest of bind, so its child views keep whatever an earlier binding
    // put there.
    itemView.setVisibility(validItem ? View.VISIBLE : View.GONE);

    if (validItem) {
      final Context context = itemView.getContext();
      final boolean hasLogo = data.logoUrl != null && !data.logoUrl.isEmpty();

      // When the logo URL is missing, a pending load is cancelled and the logo of an earlier item
      // is cleared.
      if (hasLogo) {
        Picasso.with(context).load(data.logoUrl).config(Bitmap.Config.RGB_565)
            .into(logo);
      } else {
        Picasso.with(context).cancelRequest(logo);
        logo.setImageDrawable(null);
      }

      this.title.setText(data.title);
      this.description.setText(data.abstractText);
      // The closings count picks the plural form and fills its placeholder; 0 and 5 select the
      // plural form in English, 1 the singular.
      this.closings.setText(itemView.getContext().getResources()
          .getQuantityString(R.plurals.detailed_forecast_local_forecast_closings_plural,
                             data.schoolClosingsCount, data.schoolClosingsCount));

      final boolean hasThumbnail =
          data.thumbnailUrl != null && !data.thumbnailUrl.isEmpty();

      // With no thumbnail URL the image is hidden and no load is started.
      this.thumbnail.setVisibility(hasThumbnail ? View.VISIBLE : View.GONE);

      if (hasThumbnail) {
        // fit() waits until the ImageView is measured and resizes the image to its bounds;
        // centerCrop then fills those bounds and crops the overflow.
        Picasso.with(context).load(data.thumbnailUrl).config(Bitmap.Config.RGB_565).fit()
            .centerCrop().into(this.thumbnail);
      }

      // The closings label is enabled only when there is at least one closing.
      this.closings.setEnabled(data.schoolClosingsCount >= 1);
    }
  }

  @OnClick(R.id.thumbnail)
  void onVideoThumbnailClicked() {
    // A null video URL makes the tap do nothing.
    if (data.videoUrl != null) {
      VideoActivity.launchActivity(itemView.getContext(), data.videoUrl);
    }
  }

  @OnClick(R.id.live_stream_button)
  void onLiveStreamClicked() {
    // The live stream URL is passed on exactly as stored by bind.
    VideoActivity.launchActivity(itemView.getContext(), data.liveStreamUrl);
  }

  @OnClick(R.id.full_story_button)
  void onReadFullStoryClicked() {
    // Opens the web content screen with the stored logo URL and story text.
    WebContentActivity.launchActivity(itemView.getContext(), data.logoUrl, data.text);
  }

  @OnClick(R.id.closings)
  void onSchoolClosingsClicked() {
    // Create a Custom Tabs Intent.
    final Context context = itemView.getContext();

    // The Custom Tab toolbar uses the primary color, and the page is the closings URL from the
    // last bind.
    new CustomTabsIntent.Builder()
        .setToolbarColor(context.getResources().getColor(R.color.colorPrimary))
        .build()
        .launchUrl(context, Uri.parse(data.schoolClosingsUrl));
  }
}
