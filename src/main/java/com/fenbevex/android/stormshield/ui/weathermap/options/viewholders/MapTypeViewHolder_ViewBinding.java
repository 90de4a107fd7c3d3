/*
 * Connects a MapTypeViewHolder to its layout. The constructor finds the title, checkbox and root
 * views and routes root clicks to onItemClicked, and unbind releases them once.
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

public final class MapTypeViewHolder_ViewBinding implements Unbinder {
  private MapTypeViewHolder target;

  /**
   * Kept so that unbind can clear the listener on the same view.
   */
  private View rootView;

  @UiThread
  public MapTypeViewHolder_ViewBinding(final MapTypeViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or its view has another type, and the
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    rootView = Utils.findRequiredView(source, R.id.root_view, "method 'onItemClicked'");
    // The debouncing listener ignores a second click that comes right after the first, so a double
    // tap reaches onItemClicked once.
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
    MapTypeViewHolder target = this.target;
    // Clearing target first makes any later call to unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.checkBox = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
