/*
 * Row that opens the FAQ page inside WebContentActivity when the faq view is tapped, passing the
 * fixed FAQ address and the FAQ tag. ButterKnife.bind in the constructor is what connects the tap
 * to onFaqClicked.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.webcontent.WebContentActivity;

public class FaqViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "FAQ";
    private static final String FAQ_URL = "http://support.weatherapp.example/support/solutions/folders/5000290926";

    public FaqViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick({R.id.faq})
    void onFaqClicked() {
        // The row's context launches the activity, so it starts from the screen hosting the list.
        WebContentActivity.launchActivityForURL(itemView.getContext(), FAQ_URL, TAG);
    }
}
