package com.dalteza.fusionapplication.feature.tsr.old

import com.dalteza.fusionapplication.data.model.response.ResponseModel
import com.dalteza.fusionapplication.feature.SignedInBackend
import com.dalteza.fusionapplication.feature.SignedInBackend.Companion.awaitUntil
import com.dalteza.fusionapplication.managers.APIManager
import com.dalteza.fusionapplication.observer.CreateUserObserver
import com.dalteza.fusionapplication.observer.ObserverNPSFeedBack
import com.dalteza.fusionapplication.observer.ObserverNSPReason
import com.dalteza.fusionapplication.observer.RequestListObserver
import com.dalteza.fusionapplication.observer.TSRFormObserver
import java.util.Observable
import java.util.Observer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * TSR-04/05, the legacy wizard and request list: the payloads the fragments build, sent through
 * APIManager (Volley) to the stand-in, and the parsed models the fragments' observers receive.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyTsrJobsTest {
    @get:Rule
    val backend = SignedInBackend()

    /** Sends the request and returns what the observable hands its observers. */
    private fun <T> call(observable: Observable, send: (APIManager, JSONObject) -> Unit, vararg fields: Pair<String, Any>): T {
        var received: Any? = null
        var done = false
        val observer = Observer { _, arg -> received = arg; done = true }
        observable.addObserver(observer)
        try {
            val payload = JSONObject().put("integration", "Response").put("targetid", backend.config.buildingData.buildingID)
            fields.forEach { (k, v) -> payload.put(k, v) }
            send(APIManager.getSharedInstance(), payload)
            awaitUntil { done }
        } finally {
            observable.deleteObserver(observer)
        }
        @Suppress("UNCHECKED_CAST")
        return received as T
    }

    private fun form(): TSRFormModel = call(TSRFormObserver.getSharedInstance(),
        { m, p -> m.makeFormAPIRequest(backend.app, p) }, "handler" to "get_form_variables")

    private fun fault(form: TSRFormModel, description: String): ResponseModel = call(CreateUserObserver.getSharedInstance(),
        { m, p -> m.makeFaultAPIRequest(backend.app, p) }, "handler" to "send_tsr",
        "tenant_hash" to form.listTenant[0].tenantHash, "remote_tenancyid" to form.listTenant[0].tenantID,
        "categoryid" to form.listIssue[0].categoryID, "subcategoryid" to form.listIssue[0].listSubCategory[0].subCategoryID,
        "description" to description, "job_type" to "issue", "istenantrecharge" to "0", "photo" to "")

    private fun requests(): TSRModel = call(RequestListObserver.getSharedInstance(),
        { m, p -> m.makeTenantServiceRequestAPIRequest(backend.app, p) }, "handler" to "fetch_tsrs")

    private fun feedback(tsrId: String, score: Int): ResponseModel = call(ObserverNPSFeedBack.getSharedInstance(),
        { m, p -> m.makeNpsFeedBackAPIRequest(backend.app, p) }, "handler" to "submit_nps",
        "tsr_id" to tsrId, "comments" to "Quick fix", "nps_score" to score)

    @Test
    fun tsr04_theWizardLoadsTheFormAndRaisesAFault() {
        val form = form()
        assertEquals("Heating", form.listIssue[0].categoryName)

        assertEquals("success", fault(form, "Radiator stuck on").status)
    }

    @Test
    fun tsr05_myRequestsAreListedAndAFinishedJobTakesFeedback() {
        fault(form(), "Radiator stuck on")
        val open = requests().listTSR.first { it.tsrTitle == "Open" }.listTSRData.single().list.single()
        assertEquals("Radiator stuck on", open.jobDetails)

        val reasons: NPSReasonModel = call(ObserverNSPReason.getSharedInstance(),
            { m, p -> m.makeNpsReasonAPIRequest(backend.app, p) }, "handler" to "get_nps_reasons")
        assertEquals(listOf("Speed", "Quality", "Communication"), reasons.listNSPReason)
        assertEquals("success", feedback(open.tsrID, 9).status)
    }

    @Test
    fun aRefusedFeedbackCarriesTheServersMessage() {
        fault(form(), "Radiator stuck on")
        val tsrId = requests().listTSR.first { it.tsrTitle == "Open" }.listTSRData.single().list.single().tsrID

        val refused = feedback(tsrId, 11)
        assertEquals("error", refused.status)
        assertEquals("Score must be 0 to 10", refused.message)
    }
}
