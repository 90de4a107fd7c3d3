/*
 * Wires one list row of SavedLocationsSearchFragment: the title view fills the holder's textView
 * field and forwards its clicks to onItemClick. unbind clears the field and removes the click
 * listener, and throws if called twice.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class SavedLocationsSearchFragment$AddressViewHolder_ViewBinding implements Unbinder {
  private SavedLocationsSearchFragment.AddressViewHolder target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view7f09018a;

  @UiThread
  public SavedLocationsSearchFragment$AddressViewHolder_ViewBinding(
      final SavedLocationsSearchFragment.AddressViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title, "field 'textView' and method 'onItemClick'");
    target.textView = Utils.castView(view, R.id.title, "field 'textView'", TextView.class);
    view7f09018a = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes right after another, so a
    // quick double tap reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedLocationsSearchFragment.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Removing the listener stops a late click from reaching a holder whose field is already
    // cleared.
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
  }
}
