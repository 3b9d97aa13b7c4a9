package com.dalteza.fusionapplication.data.model.request.comfy;

/**
 * A point on a floor plan with the comfy command to apply there.
 */
public class SetUserLocationRequest {

    public final String targetId;
    public final int x;
    public final int y;
    public final String floorName;
    public final String command;

    public SetUserLocationRequest(String targetId, int x, int y, String floorName, String command) {
        this.targetId = targetId;
        this.x = x;
        this.y = y;
        this.floorName = floorName;
        this.command = command;
    }
}
