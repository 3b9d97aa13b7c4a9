/*
 * Gson fills androidSchema from the JSON key android_schema and androidUrl from android_url.
 */
package com.dalteza.fusionapplication.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AndroidDeepLinkField implements Serializable {

    @SerializedName("android_schema")
    public String androidSchema;

    @SerializedName("android_url")
    public String androidUrl;

}
