/*
 * Finds the terms_of_use view inside the item view and attaches a debouncing listener that calls
 * onItemClicked on the holder. unbind clears that listener and both references, and it may be
 * called only once.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class TermsOfUseViewHolder_ViewBinding implements Unbinder {
	private TermsOfUseViewHolder target;

	private View termsOfUseView;

	public TermsOfUseViewHolder_ViewBinding(final TermsOfUseViewHolder target, View source) {
		this.target = target;

		View view;
		// Lookup fails during construction if the item view has no view with this id; the
		// description string names the bound method in the error.
		view = Utils.findRequiredView(source, R.id.terms_of_use, "method 'onItemClicked'");
		termsOfUseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onItemClicked();
			}
		});
	}

	@Override
	public void unbind() {
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		termsOfUseView.setOnClickListener(null);
		termsOfUseView = null;
	}
}
