/*
 * Shows one geo overlay option as a title and a checkbox in a RecyclerView row and passes row taps
 * on to the item it was last bound to. ButterKnife fills the two view fields in the constructor,
 * bind copies the item's title and selection into them, and a tap on the root view calls back into
 * that item.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.GeoOverlayItem;

public class GeoOverlayViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title) TextView textView;
    @BindView(R.id.checkbox) CheckBox checkBox;

    /**
     * Set by bind and null until then, so bind must run before any tap reaches onItemClicked.
     */
    private GeoOverlayItem geoOverlayItem;

    public GeoOverlayViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(GeoOverlayItem geoOverlayItem) {
        this.geoOverlayItem = geoOverlayItem;
        textView.setText(geoOverlayItem.getTitle());
        checkBox.setChecked(geoOverlayItem.isSelected());

    }

    //region Click event
    @OnClick(R.id.root_view)
    void onItemClicked() {
        geoOverlayItem.onItemClicked();
    }

    //endregion
}
