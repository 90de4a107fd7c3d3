/*
 * Connects a GeoOverlayViewHolder to its layout. The constructor looks up the title, checkbox and
 * root views by id and sends root clicks to the holder's onItemClicked, and unbind undoes this
 * exactly once.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class GeoOverlayViewHolder_ViewBinding implements Unbinder {
  private GeoOverlayViewHolder target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View rootView;

  @UiThread
  public GeoOverlayViewHolder_ViewBinding(final GeoOverlayViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or holds another view type, and the
    // quoted text names the field in that error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    rootView = Utils.findRequiredView(source, R.id.root_view, "method 'onItemClicked'");
    // The debouncing listener drops a repeat click that arrives right after one was handled, so a
    // quick double tap calls onItemClicked once.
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
    GeoOverlayViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.checkBox = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
