/*
 * Shows a mixed list of map-option entries in a RecyclerView, picking a row layout and view holder
 * from each entry's runtime class. setData replaces the list and redraws every row.
 * getItemViewType returns the layout resource id itself as the view type, so onCreateViewHolder
 * can inflate that id directly and then choose the matching holder. onBindViewHolder checks the
 * entry's class again and casts the holder, which works only because both methods map each class
 * to the same layout. Header, legend, map type, geo overlay and raster layer entries are accepted;
 * anything else throws IllegalStateException.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.GeoOverlayItem;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.HeaderItem;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.MapLegendItem;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.MapTypeItem;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.RasterLayerItem;
import com.fenbevex.android.stormshield.ui.weathermap.options.viewholders.GeoOverlayViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.options.viewholders.HeaderViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.options.viewholders.MapLegendViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.options.viewholders.MapTypeViewHolder;
import com.fenbevex.android.stormshield.ui.weathermap.options.viewholders.RasterLayerViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter that represents map options menu items.
 */
public final class MapOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds references added from the list given to setData, so later changes to the caller's list
     * are not seen until setData is called again.
     */
    private final List<Object> data = new ArrayList<>();

    public void setData(@Nullable final List<Object> data) {
        // Clearing first means a null or empty argument leaves the menu with no rows instead of
        // keeping the old ones.
        this.data.clear();

        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }

        // The whole list may have changed, so every row is rebound rather than reporting
        // individual inserts or removals.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        final Object object = data.get(position);

        // The layout id doubles as the view type, so the switch in onCreateViewHolder must list
        // these same five ids or creation throws.
        if (object instanceof HeaderItem) {
            return R.layout.view_map_options_header_item;
        } else if (object instanceof MapLegendItem) {
            return R.layout.view_map_options_map_legend_item;
        } else if (object instanceof MapTypeItem) {
            return R.layout.view_map_options_map_type_item;
        } else if (object instanceof GeoOverlayItem) {
            return R.layout.view_map_options_geo_overlay_item;
        } else if (object instanceof RasterLayerItem) {
            return R.layout.view_map_options_raster_layer_item;
        } else {
            // Reached for an entry of any other class, for example a plain String put in the list
            // by setData.
            throw new IllegalStateException(String.format("unknown view type: %s", object));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // viewType is a layout id from getItemViewType, so it is inflated as is; attachToRoot is
        // false because RecyclerView attaches the row itself.
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(viewType, parent, false);

        switch (viewType) {
            case R.layout.view_map_options_map_legend_item:
                return new MapLegendViewHolder(view);
            case R.layout.view_map_options_raster_layer_item:
                return new RasterLayerViewHolder(view);
            case R.layout.view_map_options_geo_overlay_item:
                return new GeoOverlayViewHolder(view);
            case R.layout.view_map_options_map_type_item:
                return new MapTypeViewHolder(view);
            case R.layout.view_map_options_header_item:
                return new HeaderViewHolder(view);
            default:
                // Only reachable if getItemViewType returns a layout id not listed here.
                throw new IllegalStateException(String.format(Locale.getDefault(), "unknown view type: %d", viewType));
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The casts below assume the holder was built for this position's view type;
        // getItemViewType and onCreateViewHolder pair each class with one layout and one holder,
        // so they match.
        final Object object = data.get(position);

        if (object instanceof HeaderItem) {
            ((HeaderViewHolder) (holder)).bind(((HeaderItem) object).getTitle());
        } else if (object instanceof MapLegendItem) {
            // The legend state is read from preferences at each bind, not stored in the item, so a
            // rebind after a legend click shows whatever the preference holds at that moment.
            final boolean isMapLegendEnabled = App
                    .get()
                    .dependencies
                    .stormShieldPreferencesProvider()
                    .isMapLegendEnabled();
            ((MapLegendViewHolder) (holder)).bind(((MapLegendItem) object), isMapLegendEnabled);
        } else if (object instanceof MapTypeItem) {
            ((MapTypeViewHolder) (holder)).bind(((MapTypeItem) object));
        } else if (object instanceof GeoOverlayItem) {
            ((GeoOverlayViewHolder) (holder)).bind(((GeoOverlayItem) object));
        } else if (object instanceof RasterLayerItem) {
            ((RasterLayerViewHolder) (holder)).bind(((RasterLayerItem) object));
        } else {
            throw new IllegalStateException(String.format("unknown object: %s", object));
        }
    }

    @Override
    public int getItemCount() {
        // Zero after setData with null or an empty list.
        return data.size();
    }
}
