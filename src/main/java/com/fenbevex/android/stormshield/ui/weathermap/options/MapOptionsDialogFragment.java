/*
 * Bottom sheet that lists map options in a RecyclerView: a legend row, a choice between light and
 * satellite map types, the available raster layers and the geo overlays. onCreateView inflates the
 * layout and installs a new MapOptionsAdapter. onViewCreated then reads the map view, the delegate
 * and the billing inventory from the hosting WeatherMapActivity, and when the map exists it builds
 * the rows and hands them to that adapter. Every non-header row shares one AdapterClickListener
 * around the adapter and receives the MapOptionsDelegate.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.ui.weathermap.WeatherMapActivity;
import com.fenbevex.android.stormshield.ui.weathermap.options.adapter.MapOptionsAdapter;
import com.fenbevex.android.stormshield.ui.weathermap.options.clicklisteners.AdapterClickListener;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.GeoOverlayItem;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.HeaderItem;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.MapLegendItem;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.MapTypeItem;
import com.fenbevex.android.stormshield.ui.weathermap.options.items.RasterLayerItem;
import com.fenbevex.android.stormshield.utils.LayerUtil;
import com.wsi.mapsdk.map.WSIMap;
import com.wsi.mapsdk.map.WSIMapGeoOverlay;
import com.wsi.mapsdk.map.WSIMapRasterLayer;
import com.wsi.mapsdk.map.WSIMapType;
import com.wsi.mapsdk.map.WSIMapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MapOptionsDialogFragment extends BottomSheetDialogFragment {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  /**
   * Created in onCreateView, which runs before onViewCreated uses it.
   */
  private MapOptionsAdapter adapter;

  /**
   * The arguments are an empty Bundle; all state comes from the host activity in onViewCreated.
   */
  public static MapOptionsDialogFragment newInstance() {
    Bundle args = new Bundle();
    MapOptionsDialogFragment fragment = new MapOptionsDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_map_options_dialog, container, false);
    ButterKnife.bind(this, view);
    adapter = new MapOptionsAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    return view;
  }

  /**
   * Builds the flat row list in display order: the legend row, then the map type header and the
   * LIGHT and SATELLITE rows, then the raster layer header with one row per layer, then the geo
   * overlay header with one row per overlay. Both input lists are reordered in place, so the
   * caller sees the new order too.
   */
  private List<Object> buildData(Context context, MapOptionsAdapter adapter, MapOptionsDelegate delegate,
                                 WSIMap wsiMap, WSIMapView wsiMapView, Billing.Inventory inventory,
                                 List<WSIMapGeoOverlay> wsiMapGeoOverlays, List<WSIMapRasterLayer> wsiMapRasterLayers) {
    // A single listener wrapping the adapter is passed to every non-header row.
    AdapterClickListener clickListener = new AdapterClickListener(adapter);
    MapTypeMapper mapTypeMapper = new MapTypeMapper();
    GeoOverlayMapper geoOverlayMapper = new GeoOverlayMapper();
    RasterLayerMapper rasterLayerMapper = new RasterLayerMapper();
    List<Object> data = new ArrayList<>();

    // Put the overlays and layers into display order.
    reOrderOverlays(wsiMapGeoOverlays);
    reOrderLayers(wsiMapRasterLayers);

    data.add(new MapLegendItem(context.getString(R.string.map_options_map_legend_header_text), clickListener, delegate));
    data.add(new HeaderItem(context.getString(R.string.map_options_map_type_header_text)));
    // Only these two map types are offered; mapTypeMapper turns them into the style strings Normal
    // and Satellite that each row carries.
    for (WSIMapType wsiMapType : Arrays.asList(WSIMapType.LIGHT, WSIMapType.SATELLITE)) {
      String mapStyle = mapTypeMapper.map(wsiMapType);
      MapTypeItem mapTypeItem = new MapTypeItem(wsiMapType, wsiMap, mapStyle, clickListener, delegate);
      data.add(mapTypeItem);
    }
    data.add(new HeaderItem(context.getString(R.string.map_options_raster_layer_header_text)));
    for (WSIMapRasterLayer wsiMapRasterLayer : wsiMapRasterLayers) {
      // Row labels come from LayerUtil using the map view, not straight from the layer object.
      String layerName = LayerUtil.getLayerName(wsiMapView, wsiMapRasterLayer);
      RasterLayerItem rasterLayerItem = new RasterLayerItem(wsiMap, wsiMapView, wsiMapRasterLayer, layerName, clickListener, delegate);
      data.add(rasterLayerItem);
    }
    data.add(new HeaderItem(context.getString(R.string.map_options_map_geo_overlays_header_text)));
    for (WSIMapGeoOverlay wsiMapGeoOverlay : wsiMapGeoOverlays) {
      String geoLayerName = LayerUtil.getOverlayName(wsiMapView, wsiMapGeoOverlay);
      GeoOverlayItem geoOverlayItem = new GeoOverlayItem(wsiMapGeoOverlay, wsiMapView, inventory, geoLayerName, clickListener, delegate);
      data.add(geoOverlayItem);
    }

    return data;
  }

  /**
   * Permutes the first ten overlays in place. The list needs at least ten entries or swap throws
   * IndexOutOfBoundsException, and entries past index 9 keep their places. Traced with items 0 to
   * 9, the result is 0, 1, 9, 2, 6, 7, 8, 3, 4, 5.
   */
  private void reOrderOverlays(List<WSIMapGeoOverlay> items) {
    Collections.swap(items, 2, 9);
    Collections.swap(items, 3, 9);
    Collections.swap(items, 4, 6);
    Collections.swap(items, 5, 7);
    Collections.swap(items, 6, 8);
    Collections.swap(items, 7, 9);
  }

  /**
   * Acts only on a list of exactly nine layers and leaves any other size untouched. remove(0)
   * drops the first layer, then remove(7) on the eight that remain drops the original last one,
   * leaving seven. The swaps then give, by original index, 6, 7, 2, 3, 1, 4, 5.
   */
  private void reOrderLayers(List<WSIMapRasterLayer> items) {
    if (items.size() == 9) {
      items.remove(0);
      items.remove(7);
      Collections.swap(items, 0, 5);
      Collections.swap(items, 1, 6);
      Collections.swap(items, 2, 6);
      Collections.swap(items, 3, 6);
      Collections.swap(items, 4, 5);
      Collections.swap(items, 5, 6);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The cast assumes WeatherMapActivity hosts this fragment; any other host makes it throw
    // ClassCastException.
    WeatherMapActivity weatherMapActivity = (WeatherMapActivity) getActivity();
    WSIMapView wsiMapView = weatherMapActivity.getWsiMapView();
    MapOptionsDelegate mapOptionsDelegate = weatherMapActivity.getMapOptionsDelegate();
    WSIMap wsiMap = wsiMapView.getWSIMap();
    Billing.Inventory inventory = weatherMapActivity.getBillingProvider().getInventory();
    // While the map is null, no rows are built and setData is never called.
    if (wsiMap != null) {
      List<Object> data = buildData(getContext(), adapter, mapOptionsDelegate, wsiMap, wsiMapView, inventory, wsiMap.getAllGeoOverlays(),
          wsiMap.getAvailableRasterLayers());
      adapter.setData(data);
    }
  }

  /**
   * Callbacks that the option rows receive. The fragment takes the implementation from
   * WeatherMapActivity and passes it to every row except the headers.
   */
  public interface MapOptionsDelegate {
    void onMapTypeChanged(String mapStyle);
    void onActiveRasterLayerChanged();
    void onMapLegendToggled();
    void updateLightningAlerts(boolean enableLightningAlerts);
    void showLightningPurchaseDialog();
    void showFutureWeatherPurchaseDialog();
  }

  /**
   * Renames the two listed overlay names for display and returns any other name unchanged. A null
   * name makes the String switch throw NullPointerException.
   */
  private static final class GeoOverlayMapper {

    private static final String TROPICAL_TRACKS = "Tropical Tracks";
    private static final String TORNADO_SEVERE_THUNDERSTORMS = "Tornado/Severe Thunderstorms";

    String map(WSIMapGeoOverlay wsiMapGeoOverlay) {
      String geoLayerName = wsiMapGeoOverlay.getName();
      switch (geoLayerName) {
        case TROPICAL_TRACKS:
          geoLayerName = "Hurricane Tracks";
          break;
        case TORNADO_SEVERE_THUNDERSTORMS:
          geoLayerName = "Severe";
          break;
      }
      return geoLayerName;
    }
  }

  /**
   * Maps each of the four listed map types to a style string; for example, LIGHT gives Normal and
   * DARK gives Terrain.
   */
  private static final class MapTypeMapper {
    String map(WSIMapType wsiMapType) {
      String mapStyle = "";
      switch (wsiMapType) {
        case LIGHT:
          mapStyle = "Normal";
          break;
        case DARK:
          mapStyle = "Terrain";
          break;
        case NONE:
          mapStyle = "None";
          break;
        case SATELLITE:
          mapStyle = "Satellite";
      }
      return mapStyle;
    }
  }

  /**
   * Shortens the three listed raster layer names, for example Radar (Precipitation) becomes Radar.
   * Other names pass through unchanged, and a null name throws in the switch.
   */
  private static final class RasterLayerMapper {

    private static final String SATELLITE_CLOUDS = "Satellite (Clouds)";
    private static final String RADAR_PRECIPITATION = "Radar (Precipitation)";
    private static final String RADAR_SATELLITE = "Radar and Satellite";

    String map(WSIMapRasterLayer wsiMapRasterLayer) {
      String layerName = wsiMapRasterLayer.getName();
      switch (layerName) {
        case SATELLITE_CLOUDS:
          layerName = "Clouds";
          break;
        case RADAR_PRECIPITATION:
          layerName = "Radar";
          break;
        case RADAR_SATELLITE:
          layerName = "Radar & Clouds";
          break;
      }
      return layerName;
    }
  }
}
