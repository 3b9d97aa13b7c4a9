// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;

public class KSRegisterUserResponse extends KSServiceResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private final String firstName;
        private final String lastName;
        private final String profileImageUrl;
        private final String successMessage;

        public Data(String firstName, String lastName, String profileImageUrl, String successMessage) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.profileImageUrl = profileImageUrl;
            this.successMessage = successMessage;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getProfileImageUrl() {
            return profileImageUrl;
        }

        public String getSuccessMessage() {
            return successMessage;
        }
    }
}
