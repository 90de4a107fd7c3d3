/*
 * Fills the fragment's recyclerView and loadingView from the view tree given as source, which in
 * onCreateView is the freshly inflated layout, and nulls both on unbind. A missing id, or a
 * recycler view of another class, makes the constructor throw.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class DetailedForecastDialogFragment_ViewBinding implements Unbinder {
  private DetailedForecastDialogFragment target;

  @UiThread
  public DetailedForecastDialogFragment_ViewBinding(DetailedForecastDialogFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailedForecastDialogFragment target = this.target;
    // A second unbind throws here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
  }
}
