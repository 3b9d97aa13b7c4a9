/*
 * Gson fills each public field from the JSON key named in its SerializedName annotation, and a key
 * absent from the reply leaves that field null.
 */
package com.dalteza.fusionapplication.data.model.response.concierge;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's details that prefill a concierge request.
 */
public class UserDetails implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("company")
    public String company;
}
