/*
 * Connects LocalForecastViewHolder to its item layout. The constructor finds the logo, title,
 * thumbnail, description and closings views and stores them in the holder's fields. It also
 * attaches click listeners to the thumbnail, closings, live stream and full story views, and each
 * listener forwards to one of the holder's handler methods. The clickable views are also kept in
 * this object so that unbind can detach their listeners, clear the holder's fields and drop every
 * reference. A second unbind call throws.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class LocalForecastViewHolder_ViewBinding implements Unbinder {
  private LocalForecastViewHolder target;

  /**
   * These four views are kept only so that unbind can remove their listeners. The thumbnail and
   * closings views are also stored in the holder; the two buttons are not.
   */
  private View thumbnailView;

  private View closingsView;

  private View liveStreamButtonView;

  private View fullStoryButtonView;

  public LocalForecastViewHolder_ViewBinding(final LocalForecastViewHolder target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the field and the click handler. The description names both uses, so
    // the error for a missing view points at each of them.
    view = Utils.findRequiredView(source, R.id.thumbnail, "field 'thumbnail' and method 'onVideoThumbnailClicked'");
    target.thumbnail = Utils.castView(view, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    thumbnailView = view;
    // DebouncingOnClickListener calls doClick for a click and ignores further clicks until a
    // runnable it posts turns clicks back on, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVideoThumbnailClicked();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closings, "field 'closings' and method 'onSchoolClosingsClicked'");
    target.closings = Utils.castView(view, R.id.closings, "field 'closings'", TextView.class);
    closingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSchoolClosingsClicked();
      }
    });
    // The live stream and full story buttons get only a click handler and no holder field.
    view = Utils.findRequiredView(source, R.id.live_stream_button, "method 'onLiveStreamClicked'");
    liveStreamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLiveStreamClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_story_button, "method 'onReadFullStoryClicked'");
    fullStoryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReadFullStoryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is cleared before the holder's fields are nulled
    // through the copy.
    LocalForecastViewHolder target = this.target;
    // The first unbind nulls this.target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.title = null;
    target.thumbnail = null;
    target.description = null;
    target.closings = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the holder.
    thumbnailView.setOnClickListener(null);
    thumbnailView = null;
    closingsView.setOnClickListener(null);
    closingsView = null;
    liveStreamButtonView.setOnClickListener(null);
    liveStreamButtonView = null;
    fullStoryButtonView.setOnClickListener(null);
    fullStoryButtonView = null;
  }
}
