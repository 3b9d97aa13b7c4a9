/*
 * Wraps the payment server actions (listing, deleting and setting up cards, confirming a payment
 * method, finalising a payment) in two styles. The callback methods build a URL, and for POST a
 * body, through BaseRepository helpers, then send them with a new Volley RequestClient. The
 * suspend methods pass the action name, params and method to the injected HostApi and return its
 * Result. Every call names a server action string and a Gson TypeToken for the ServerResponseModel
 * wrapper that the reply is parsed into.
 */
package com.dalteza.fusionapplication.data.repository

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.payments.ConfirmPaymentMethodResponse
import com.dalteza.fusionapplication.data.model.response.payments.SetupPaymentResponse
import com.dalteza.fusionapplication.feature.payment.CardModel
import com.dalteza.fusionapplication.feature.payment.PaymentFeature
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

/**
 * api is used only by the suspend methods; the callback methods never touch it.
 */
class PaymentRepositoryImpl @Inject constructor(private val api: HostApi) : BaseRepository(),
    PaymentRepository {

    override fun getCreditCards(listener: RequestListener<List<CardModel>>) {
        // Unlike the other callback methods, this passes an empty map rather than null as the
        // payload. The listener goes to the URL helper as well as to the request.
        val url = urlWithPayloadAction(emptyMap<String, Any>(), "get_stripe_cards", listener)

        val requestClient = RequestClient().initVitalParams(Request.Method.GET, url)

        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so Gson can
        // build an ArrayList<CardModel> inside the wrapper. The listener is typed as List, which
        // ArrayList satisfies.
        val dataType = object : TypeToken<ServerResponseModel<ArrayList<CardModel>>>() {}.type

        requestClient.makeRequest("get_stripe_cards", dataType, listener)
    }

    override fun createPaymentMethod(listener: RequestListener<SetupPaymentResponse>) {
        val url = urlWithPayloadAction(null, "createPaymentMethod", listener)
        val requestClient = RequestClient().initVitalParams(Request.Method.GET, url)

        // define Data Type
        val dataType = object : TypeToken<ServerResponseModel<SetupPaymentResponse>>() {}.type

        requestClient.makeRequest("createPaymentMethod", dataType, listener)
    }

    override fun confirmPaymentMethod(id: Int, listener: RequestListener<ConfirmPaymentMethodResponse>) {
        val action = "confirmPaymentMethod"
        val url = urlWithPayloadAction(null, action, listener)
        // The id goes in the POST body built by createActionBody, not in the URL, and the same
        // action string names the URL, the body and the request.
        val body = createActionBody(mapOf("id" to id), action, listener)

        // define Data Type
        val dataType = object : TypeToken<ServerResponseModel<ConfirmPaymentMethodResponse>>() {}.type
        val requestClient = RequestClient().initVitalParams(Request.Method.POST, url)

        requestClient.makePostRequest(action, dataType, body, listener)
    }

    override fun finalisePayment(feature: PaymentFeature, id: String, listener: RequestListener<Any?>) {
        val action = "finalisePayment"
        val url = urlWithPayloadAction(null, action, listener)
        // The body carries the feature's key under "type" next to the payment id, so one action
        // serves every PaymentFeature.
        val body = createActionBody(mapOf(
            "type" to feature.key,
            "id" to id
        ), action, listener)

        val dataType = object : TypeToken<ServerResponseModel<Any>>() {}.type
        val requestClient = RequestClient().initVitalParams(Request.Method.POST, url)

        requestClient.makePostRequest(action, dataType, body, listener)
    }

    /**
     * Suspend version of the callback finalisePayment, with the same action and keys, but the
     * params map goes to HostApi with POST instead of a hand-built URL and body.
     */
    override suspend fun finalisePayment(feature: PaymentFeature, id: String): HostApi.Result<Any, ErrorResponse> {
        val action = "finalisePayment"
        val type = object : TypeToken<ServerResponseModel<Any>>() {}.type

        return api.makeRequest(
            action, type, mapOf(
                "type" to feature.key,
                "id" to id
            ), HostApi.RequestType.POST)
    }

    /**
     * The reply to delete_stripe_card is parsed as a card list, so the caller gets back a list of
     * cards.
     */
    override suspend fun deleteCreditCard(cardId: String): HostApi.Result<List<CardModel>, ErrorResponse> {
        val type = object : TypeToken<ServerResponseModel<List<CardModel>>>() {}.type

        return api.makeRequest(
            "delete_stripe_card", type,
            mapOf("card_id" to cardId),
            HostApi.RequestType.POST)
    }

    override suspend fun createPaymentMethod(): HostApi.Result<SetupPaymentResponse, ErrorResponse> {
        val type = object : TypeToken<ServerResponseModel<SetupPaymentResponse?>>() {}.type

        // No params or request type are passed, so HostApi's defaults for those arguments apply.
        return api.makeRequest("createPaymentMethod", type)
    }

    override suspend fun confirmPaymentMethod(id: Int): HostApi.Result<ConfirmPaymentMethodResponse, ErrorResponse> {
        val type = object : TypeToken<ServerResponseModel<ConfirmPaymentMethodResponse?>>() {}.type

        return api.makeRequest("confirmPaymentMethod", type,
            mapOf("id" to id), HostApi.RequestType.POST)
    }

    /**
     * Same get_stripe_cards action as getCreditCards, but the payload is declared as List rather
     * than ArrayList.
     */
    override suspend fun fetchCreditCards(): HostApi.Result<List<CardModel>, ErrorResponse> {
        return api.makeRequest("get_stripe_cards",
            object : TypeToken<ServerResponseModel<List<CardModel>>>() {}.type)
    }

    companion object
}
