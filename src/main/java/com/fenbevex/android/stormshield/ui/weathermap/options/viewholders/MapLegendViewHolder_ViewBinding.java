/*
 * Connects a MapLegendViewHolder to its layout. It finds the title and switch views, sends
 * root-view clicks to onItemClicked, and releases all of these in unbind.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class MapLegendViewHolder_ViewBinding implements Unbinder {
  private MapLegendViewHolder target;

  /**
   * Kept so that unbind can remove the listener from the same root view.
   */
  private View rootView;

  @UiThread
  public MapLegendViewHolder_ViewBinding(final MapLegendViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or points at another view type, and the quoted text
    // names the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.widget = Utils.findRequiredViewAsType(source, R.id.switch_widget, "field 'widget'", SwitchCompat.class);
    rootView = Utils.findRequiredView(source, R.id.root_view, "method 'onItemClicked'");
    // The debouncing listener ignores a click that follows right after one it has just handled, so
    // a rapid double tap triggers one call.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLegendViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind stops with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.widget = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
