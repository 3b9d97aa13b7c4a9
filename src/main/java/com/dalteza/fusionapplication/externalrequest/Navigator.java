/*
 * Serializable payload passed between activities as an Intent extra. It holds a fixed destination
 * and an optional string map set after construction.
 */
package com.dalteza.fusionapplication.externalrequest;

import java.io.Serializable;
import java.util.HashMap;

public class Navigator implements Serializable {
    public final Destination destination;
    /**
     * Null until setData is called; createNavigator leaves it null when there is no item id or
     * category.
     */
    private HashMap<String, String> data;

    public Navigator(Destination destination) {
        this.destination = destination;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    /**
     * Every value that getDestinationFromId can return, with HOME as its fallback for unknown ids.
     */
    public enum Destination {
        NEWS,
        NOTICE_BOARD,
        EVENT,
        CONCIERGE,
        FOOD_BEV,
        OFFER,
        SPACE,
        MYPROFILE,
        HID,
        TRANSPORT,
        PRIVILEGES,
        GALLAGHER,
        LOADING_BAY,
        DOCUMENT_LIBRARY,
        VMS,
        QR_SCANNER,
        OPENPATH,
        BRAXOS,
        BUILDING_INFO,
        HOME,
        QR_READER,
        MY_QR,
        QR_DISPLAY,
        FEEDBACK,
        CHUBB,
        MENU_TILE,
        SINE
    }
}
