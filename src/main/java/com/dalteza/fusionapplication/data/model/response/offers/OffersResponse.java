package com.dalteza.fusionapplication.data.model.response.offers;

import com.dalteza.fusionapplication.data.model.CBREList;

/**
 * The getOffer/putOffer reply: the offers, in the server's order.
 */
public class OffersResponse extends CBREList<OfferModel> {
}
