/*
 * Shows one raster layer option as a title and a checkbox and passes row taps to the item it was
 * last bound to. The constructor binds the views with ButterKnife, and bind writes the item's
 * title and selection into them before storing the item for the click handler.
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
import com.fenbevex.android.stormshield.ui.weathermap.options.items.RasterLayerItem;

public class RasterLayerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title) TextView textView;
    @BindView(R.id.checkbox) CheckBox checkBox;

    /**
     * Null until the first bind, so a tap before bind has run would have no item to call.
     */
    private RasterLayerItem rasterLayerItem;

    public RasterLayerViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(RasterLayerItem rasterLayerItem) {
        this.textView.setText(rasterLayerItem.getTitle());
        checkBox.setChecked(rasterLayerItem.isSelected());
        // Stored after the views are filled, so the views and this field reflect the same item
        // once bind returns.
        this.rasterLayerItem = rasterLayerItem;
    }

    //region Click event
    @OnClick(R.id.root_view)
    void onItemClicked() {
        rasterLayerItem.onItemClicked();
    }
    //endregion
}
