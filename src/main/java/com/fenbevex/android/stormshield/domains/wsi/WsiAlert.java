package com.fenbevex.android.stormshield.domains.wsi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One active alert of a place: the key of its detail and the event's name.
 */
public class WsiAlert {

    @Expose
    @SerializedName("detail_key")
    String detailKey;

    @Expose
    @SerializedName("event_desc")
    String eventDesc;

    public String getDetailKey() {
        return detailKey;
    }

    public void setDetailKey(String detailKey) {
        this.detailKey = detailKey;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }
}
