/*
 * Floor plan image details returned by the server, with its URL, width, height, names and level,
 * on top of the fields BaseResponse provides.
 */
package com.dalteza.fusionapplication.data.model.response.comfy;

import com.dalteza.fusionapplication.data.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

/*model class for to handle the response from the comfy process*/
public class FloorPlanResponse extends BaseResponse {

    @SerializedName("image")
    public String imageURL;

    @SerializedName("width")
    public int imageWidth;

    @SerializedName("height")
    public int imageHeight;

    @SerializedName("name")
    public String name;

    @SerializedName("comfyName")
    public String comfyName;

    @SerializedName("level")
    public String level;

    /**
     * Primitive boolean, so a missing key leaves it false.
     */
    @SerializedName("allowComfyAction")
    public boolean allowComfyAction;

}
