/*
 * Mutable carrier of the customer, event, service and space fields for an ad hoc order cost
 * request, plus three string constants; every instance field is public and starts null.
 */
package com.dalteza.fusionapplication.data.model.request.adhocorder;

import java.io.Serializable;
import java.util.ArrayList;

public class AdHocOrderCostRequest implements Serializable {
    public static final String EVENT_REQUEST = "eventV2";
    public static final String SPACES_REQUEST = "space";
    public static final String CONCIERGE_REQUEST = "conciergeV2";
    public String customerName;

    public String eventId;

    public String customerCompany;
    public String customerMobile;

    public String serviceId;
    public String emailAddress;
    //Space params
    public String spacesStartTime;
    public String sessionTime;
    public String spacesDate;
    /**
     * Boxed Integer, so an unset duration stays null rather than defaulting to 0.
     */
    public Integer spacesDuration;
    public String sessionId;
    public String spaceId;
    public ArrayList<CaptureFieldsModel> captureFields;

    public String orderType;
}
