/*
 * Settings row that opens the terms-of-use page in WebContentActivity when its terms_of_use view
 * is tapped. The ButterKnife binding in the constructor wires that click to onItemClicked through
 * TermsOfUseViewHolder_ViewBinding.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.webcontent.WebContentActivity;

public class TermsOfUseViewHolder extends RecyclerView.ViewHolder {

	public static final String TAG = "TERMS_OF_USE";
	private static final String TERMS_OF_USE_URL = "https://www.radarapp.example/terms_of_use.html";

	@SuppressWarnings("SameParameterValue")
	public TermsOfUseViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	/**
	 * Bound to the terms_of_use child view, not to the whole item view, so only taps on that child
	 * reach this method through the binding.
	 */
	@OnClick(R.id.terms_of_use)
	void onItemClicked() {
		final Context context = itemView.getContext();
		WebContentActivity.launchActivityForURL(context, TERMS_OF_USE_URL, TAG);
	}
}
