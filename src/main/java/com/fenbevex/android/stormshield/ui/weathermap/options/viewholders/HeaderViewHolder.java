/*
 * Holds a section header row in the options list: the constructor binds the header TextView, and
 * bind replaces its text when the row is shown or reused.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevex.android.stormshield.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.header_title) TextView headerTitle;

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String title) {
        headerTitle.setText(title);
    }
}
