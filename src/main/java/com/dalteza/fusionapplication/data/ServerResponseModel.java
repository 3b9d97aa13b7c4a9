/*
 * Gson model of the server's response envelope. It holds the status and code, separate error,
 * success and generic messages, and a data payload handled by ServerResponseDataDeserializer.
 * RequestClient falls back to msg when the specific message is null.
 */
package com.dalteza.fusionapplication.data;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerResponseModel<T> implements Serializable {

    @SerializedName("apiname")
    public String apiName;

    @SerializedName("api_version")
    public String apiVersion;

    @SerializedName("language")
    public String language;

    @SerializedName("status")
    public String status;

    @SerializedName("version")
    public String version;

    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("error_msg")
    public String errorMessage;

    @SerializedName("success_msg")
    public String successMessage;

    @SerializedName("msg")
    public String message;

    @SerializedName("data")
    @JsonAdapter(ServerResponseDataDeserializer.class)
    public T data;
}
