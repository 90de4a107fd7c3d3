/*
 * Connects a RasterLayerViewHolder to its layout. The constructor finds the title, checkbox and
 * root views and sends root clicks to onItemClicked, and unbind releases them and may be called
 * only once.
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

public class RasterLayerViewHolder_ViewBinding implements Unbinder {
  private RasterLayerViewHolder target;

  /**
   * Kept so that unbind can remove the listener from this same view.
   */
  private View rootView;

  @UiThread
  public RasterLayerViewHolder_ViewBinding(final RasterLayerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the quoted
    // text names the field in the error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    rootView = Utils.findRequiredView(source, R.id.root_view, "method 'onItemClicked'");
    // The debouncing listener ignores a click that follows right after a handled one, so a fast
    // double tap calls onItemClicked once.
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
    RasterLayerViewHolder target = this.target;
    // Because target is nulled before the fields, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.checkBox = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
