/*
 * Looks up recycler_view in the fragment's root view when constructed and stores it in the
 * fragment's recyclerView, throwing when the view is absent or isn't a RecyclerView; unbind nulls
 * that field.
 */
package com.fenbevex.android.stormshield.ui.onboarding.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

/**
 * Binds the provider list fragment's recycler view and clears it on unbind.
 */
public class ProviderListFragment_ViewBinding implements Unbinder {
  private ProviderListFragment target;

  @UiThread
  public ProviderListFragment_ViewBinding(ProviderListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProviderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind finds null above and throws.
    this.target = null;

    target.recyclerView = null;
  }
}
