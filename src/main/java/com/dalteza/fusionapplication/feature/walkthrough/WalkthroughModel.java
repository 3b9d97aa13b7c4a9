/*
 * Gson-mapped holder for the list of walkthrough pages read from the JSON "steps" field.
 */
package com.dalteza.fusionapplication.feature.walkthrough;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WalkthroughModel {

    @SerializedName("steps")
    public ArrayList<WalkthroughPage> steps;

}
