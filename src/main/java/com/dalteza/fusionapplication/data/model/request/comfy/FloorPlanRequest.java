package com.dalteza.fusionapplication.data.model.request.comfy;

/**
 * Asks for the floor plans of one tenant.
 */
public class FloorPlanRequest {

    public final String tenantId;

    public FloorPlanRequest(String tenantId) {
        this.tenantId = tenantId;
    }
}
