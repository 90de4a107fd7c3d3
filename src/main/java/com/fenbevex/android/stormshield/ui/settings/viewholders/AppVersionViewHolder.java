/*
 * Row that shows the app version. After ButterKnife fills the version field, the constructor
 * writes a fixed version name into it with a leading v.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;

public class AppVersionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.version)
    TextView version;

    public AppVersionViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        String versionName = "4.8.1";
        // Binding must run first, or version would still be null here.
        version.setText(String.format("v%s", versionName));
    }

}
