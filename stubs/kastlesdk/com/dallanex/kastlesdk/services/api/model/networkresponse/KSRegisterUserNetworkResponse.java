// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import com.google.gson.annotations.SerializedName;

/**
 * The cloud's answer to a registration request: for the e-mail alone (a one-time PIN is sent) no data, for the
 * one-time PIN the user's security token, cardholder details and virtual card; to the check of a registered phone,
 * the user's validation data.
 */
public class KSRegisterUserNetworkResponse {
    @SerializedName("IsSuccess")
    private boolean success;
    @SerializedName("Message")
    private String message;
    @SerializedName("Data")
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("ValidateUser")
        private KSValidateUserNetworkData validateUser;
        @SerializedName("CardholderDetails")
        private KSCardholderDetailsNetworkData cardholderDetails;
        @SerializedName("VirtualCardId")
        private String virtualCardId;

        public KSValidateUserNetworkData getValidateUser() {
            return validateUser;
        }

        public KSCardholderDetailsNetworkData getCardholderDetails() {
            return cardholderDetails;
        }

        public String getVirtualCardId() {
            return virtualCardId;
        }
    }
}
