/*
 * Constants for offers: a limited-offer string and zero for all offers.
 */
package com.dalteza.fusionapplication.feature.offers;

public class OffersConst {

    public static final String LIMITED_OFFER = "limited_offer";

    public static final int ALL_OFFERS = 0;

}
