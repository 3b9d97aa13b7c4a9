/*
 * Gson model of the reply after submitting a service request: its request id, a message, the
 * pending_approval value kept as a string, and the current state string.
 */
package com.dalteza.fusionapplication.data.model.response.qrscan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PutServiceResponse implements Serializable{
    @SerializedName("servicerequestid")
    public String serviceRequestId;

    @SerializedName("msg")
    public String  message;

    @SerializedName("pending_approval")
    public String pendingApproval;

    @SerializedName("current_state")
    public String currentState;
}
