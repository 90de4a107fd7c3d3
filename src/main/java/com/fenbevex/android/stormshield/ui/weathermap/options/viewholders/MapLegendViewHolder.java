/*
 * Shows one map legend option as a title and a switch, and forwards row taps to the bound legend
 * item. ButterKnife binds the views in the constructor. The switch state comes from the caller of
 * bind, not from the item, so the adapter decides it.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.MapLegendItem;

public final class MapLegendViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.switch_widget) SwitchCompat widget;

    private MapLegendItem item;

    public MapLegendViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * isChecked is taken as given, so a recycled row shows whatever state the adapter passes for
     * this position.
     */
    public void bind(MapLegendItem mapLegendItem, boolean isChecked) {
        title.setText(mapLegendItem.getTitle());
        widget.setChecked(isChecked);
        // Until this first runs the field is null, so bind must come before any tap reaches
        // onItemClicked.
        this.item = mapLegendItem;
    }

    @OnClick(R.id.root_view)
    void onItemClicked() {
        item.onItemClicked();
    }
}
