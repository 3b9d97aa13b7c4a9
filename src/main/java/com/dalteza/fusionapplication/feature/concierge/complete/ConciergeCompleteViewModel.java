package com.dalteza.fusionapplication.feature.concierge.complete;

import java.io.Serializable;

/**
 * What the request-complete screen shows. Serializable so it can be stored in Bundle arguments.
 */
public class ConciergeCompleteViewModel implements Serializable {
    public final String serviceName;
    public final String qrCodeUrl;
    public final String bannerBoardText;
    public final String bannerURL;

    public ConciergeCompleteViewModel(String serviceName, String qrCodeUrl, String bannerBoardText, String bannerURL) {
        this.serviceName = serviceName;
        this.qrCodeUrl = qrCodeUrl;
        this.bannerBoardText = bannerBoardText;
        this.bannerURL = bannerURL;
    }
}
