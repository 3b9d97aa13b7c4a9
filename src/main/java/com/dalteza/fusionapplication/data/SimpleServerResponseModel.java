/*
 * Gson model whose only mapped field is the string "response".
 */
package com.dalteza.fusionapplication.data;

import com.google.gson.annotations.SerializedName;

public class SimpleServerResponseModel {

    @SerializedName("response")
    public String response;
}
