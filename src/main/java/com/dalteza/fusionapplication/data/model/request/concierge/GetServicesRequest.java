package com.dalteza.fusionapplication.data.model.request.concierge;

/**
 * Filters for getServices: one service by id, or the services of a category.
 */
public class GetServicesRequest {

    public String itemId;
    public String category;
}
