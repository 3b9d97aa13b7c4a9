/*
 * Gson model of one service entry in a scan's history. Some JSON keys map to fields with other
 * names: created fills startTime and processed_by fills processerName, so renaming a field leaves
 * its key unchanged.
 */
package com.dalteza.fusionapplication.data.model.response.qrscan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class History implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("service_name")
    public String serviceName;

    @SerializedName("mode")
    public String mode;

    @SerializedName("created")
    public String startTime;

    @SerializedName("processed_by")
    public String processerName;

    @SerializedName("current_state")
    public String currentState;

    @SerializedName("picked_at")
    public String pickedAt;

}
