// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api;

import java.util.Date;

public final class OrigoMobileKey {
    private final String label;
    private final String cardNumber;
    private final Date beginDate;

    public OrigoMobileKey(String label, String cardNumber, Date beginDate) {
        this.label = label;
        this.cardNumber = cardNumber;
        this.beginDate = beginDate;
    }

    public String getLabel() {
        return label;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Date getBeginDate() {
        return beginDate;
    }
}
