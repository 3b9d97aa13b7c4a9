package com.dalteza.fusionapplication.data.model.request.comfy;

/**
 * A point tapped on a floor plan, sent to the comfy integration to find the location there.
 */
public class SetLocationRequest {

    public final String targetId;
    public final int x;
    public final int y;
    public final String floorName;

    public SetLocationRequest(String targetId, int x, int y, String floorName) {
        this.targetId = targetId;
        this.x = x;
        this.y = y;
        this.floorName = floorName;
    }
}
