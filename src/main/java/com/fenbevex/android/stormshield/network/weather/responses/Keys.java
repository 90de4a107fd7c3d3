/*
 * Shared JSON key names for the status, data, error and description fields.
 */
package com.fenbevex.android.stormshield.network.weather.responses;

interface Keys {
    String STATUS = "status";
    String DATA = "data";
    String ERROR = "error";
    String DESCRIPTION = "description";
}
