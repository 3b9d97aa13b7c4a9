// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api;

import com.selbevia.origo.api.hce.OrigoNfcConfiguration;

public final class OrigoApiConfiguration {
    private final String applicationId;
    private final String applicationDescription;
    private final OrigoNfcConfiguration nfcParameters;

    private OrigoApiConfiguration(Builder builder) {
        applicationId = builder.applicationId;
        applicationDescription = builder.applicationDescription;
        nfcParameters = builder.nfcParameters;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public OrigoNfcConfiguration getNfcParameters() {
        return nfcParameters;
    }

    public static final class Builder {
        private String applicationId;
        private String applicationDescription;
        private OrigoNfcConfiguration nfcParameters;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApplicationDescription(String applicationDescription) {
            this.applicationDescription = applicationDescription;
            return this;
        }

        public Builder setNfcParameters(OrigoNfcConfiguration nfcParameters) {
            this.nfcParameters = nfcParameters;
            return this;
        }

        public OrigoApiConfiguration build() {
            return new OrigoApiConfiguration(this);
        }
    }
}
