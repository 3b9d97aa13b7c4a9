package com.dalteza.fusionapplication.data.model.response.sharedspace;

import com.dalteza.fusionapplication.data.model.response.policy.PolicyUnit;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The privacy and terms policies a booking of the space must accept; either may be absent.
 */
public class SharedSpacePolicy implements Serializable {

    @SerializedName("privacy")
    public PolicyUnit privacy;

    @SerializedName("terms")
    public PolicyUnit terms;
}
