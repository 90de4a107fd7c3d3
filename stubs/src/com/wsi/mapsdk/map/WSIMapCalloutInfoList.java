/*
 * Stand-in for the map SDK (a map renderer that fetches weather tiles, which can't be had here):
 * the lines of a geo callout.
 */
package com.wsi.mapsdk.map;

import java.util.ArrayList;

public class WSIMapCalloutInfoList extends ArrayList<String> {
}
