package com.fenbevex.android.stormshield.domains.wsi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One text of an alert's detail: its description and what to do.
 */
public class WsiAlertDetailText {

    @Expose
    @SerializedName("description")
    String description;

    @Expose
    @SerializedName("instruction")
    String instruction;

    public String getDescription() {
        return description;
    }

    public String getInstruction() {
        return instruction;
    }
}
