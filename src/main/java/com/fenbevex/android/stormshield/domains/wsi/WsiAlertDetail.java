/*
 * Gson binding for an alert detail: the "texts" array maps to a list of WsiAlertDetailText and
 * "event_desc" maps to eventDescription, each with a getter and setter.
 */
package com.fenbevex.android.stormshield.domains.wsi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WsiAlertDetail {

    /**
     * This field is package-private, unlike eventDescription, and Gson leaves it null when the
     * JSON has no "texts" key.
     */
    @Expose
    @SerializedName("texts")
    List<WsiAlertDetailText> texts;

    @Expose
    @SerializedName("event_desc")
    public String eventDescription;

    public List<WsiAlertDetailText> getTexts() {
        return texts;
    }

    public void setTexts(List<WsiAlertDetailText> value) {
        this.texts = value;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }
}
