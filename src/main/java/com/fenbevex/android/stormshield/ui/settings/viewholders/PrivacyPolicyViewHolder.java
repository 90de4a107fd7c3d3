/*
 * Row that opens the privacy policy page in WebContentActivity when the privacy_policy view is
 * tapped, passing the fixed address and the PRIVACY_POLICY tag. The tap reaches onItemClicked only
 * after ButterKnife.bind in the constructor wires it.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.webcontent.WebContentActivity;

public class PrivacyPolicyViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "PRIVACY_POLICY";
    private static final String PRIVACY_POLICY_URL =
            "https://www.weatherapp.example/privacy_policy.html";

    public PrivacyPolicyViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick({R.id.privacy_policy})
    void onItemClicked() {
        WebContentActivity.launchActivityForURL(itemView.getContext(), PRIVACY_POLICY_URL, TAG);
    }
}
