/*
 * Shows one map type choice as a title and a checkbox in a list row and forwards taps to the bound
 * item. The constructor binds the views with ButterKnife, and bind copies the item's title and
 * selection into them and remembers the item for later taps.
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
import com.fenbevex.android.stormshield.ui.weathermap.options.items.MapTypeItem;

public final class MapTypeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.checkbox) CheckBox checkBox;

    /**
     * Null until the first bind, so a tap must not arrive before bind has run.
     */
    private MapTypeItem mapTypeItem;

    public MapTypeViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(MapTypeItem mapTypeItem){
        this.mapTypeItem = mapTypeItem;
        title.setText(mapTypeItem.getTitle());
        checkBox.setChecked(mapTypeItem.isSelected());
    }

    //region Click event
    @OnClick(R.id.root_view)
    void onItemClicked() {
        // Only passes the tap on, and the checkbox changes only when the adapter binds the row
        // again.
        mapTypeItem.onItemClicked();
    }
    //endregion
}
