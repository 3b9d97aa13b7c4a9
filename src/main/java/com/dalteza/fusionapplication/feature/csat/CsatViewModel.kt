/*
 * Drives a customer-satisfaction survey through three steps: LANDING on creation, RATING after
 * proceedToRating, and FINISH once submit's request returns, whether it succeeds or fails. The
 * screen observes LiveData fields for the step, progress bar, thank-you text and analytics events.
 * It writes the user's rating and comments back into LiveData fields that submit reads.
 * dismissCsat sends a dismiss request only if the survey has not reached FINISH.
 */
package com.dalteza.fusionapplication.feature.csat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.poll.CsatOption
import com.dalteza.fusionapplication.data.model.response.poll.CsatQuestionResponse
import com.dalteza.fusionapplication.data.model.response.poll.csat.CsatAnswerReponse
import com.dalteza.fusionapplication.data.model.response.poll.csat.CsatDismissResponse
import com.dalteza.fusionapplication.data.repository.CsatRepository
import com.dalteza.fusionapplication.utility.analytics.model.EventName

class CsatViewModel(
    private val response: CsatQuestionResponse,
    private val repository: CsatRepository = CsatRepository()
) : ViewModel() {

    enum class CsatStep {
        LANDING, RATING, FINISH
    }

    val imageUrl: String? = response.image
    val serviceTitle: String? = response.serviceName
    val serviceTime: String? = response.serviceRequestDateHuman
    val questionDetail: String? = response.question
    val ratingOptions: List<CsatOption>? = response.options
    val id: String = response.id.toString()

    /**
     * Has no start value. submit sends it through toString, so a rating of 4 is sent as "4.0".
     */
    val rating = MutableLiveData<Float>()
    /**
     * Starts empty so CSAT_COMMENT is only emitted when the user actually typed something.
     */
    val comments = MutableLiveData("")
    val thankYouMessage = MutableLiveData<String>()
    val currentStep = MutableLiveData<CsatStep>()
    val displayProgressBar = MutableLiveData<Boolean>()
    val analyticEvent = MutableLiveData<EventName>()
    val notNowClicked = MutableLiveData<Boolean>()
    val submitBtnClicked = MutableLiveData<Boolean>()

    /**
     * Set as soon as submit starts, not when the server confirms.
     */
    var answerSubmitted = false

    /**
     * Creating the model already emits LANDING and CSAT_DISPLAYED for the screen to pick up.
     */
    init {
        updateViews(CsatStep.LANDING)
        analyticEvent.value = EventName.CSAT_DISPLAYED
    }

    fun proceedToRating() {
        updateViews(CsatStep.RATING)
        analyticEvent.value = EventName.CSAT_ANSWER
    }

    fun submit() {
        submitBtnClicked.value = true
        answerSubmitted = true
        displayProgressBar.value = true
        // Analytics below are set right after the request is started, before this listener reports
        // back.
        repository.submitCsatRating(response.id.toString(), rating.value.toString(), comments.value, object: RequestListener<CsatAnswerReponse> {
            override fun onSuccess(data: CsatAnswerReponse?) {
                displayProgressBar.value = false
                // Null data or a null message both give an empty thank-you text.
                thankYouMessage.value = data?.thankYouMessage ?: ""
                updateViews(CsatStep.FINISH)
            }

            // An error also moves to FINISH, so the user is not left on the rating step. The error
            // details are discarded.
            override fun onError(errorResponse: ErrorResponse) {
                displayProgressBar.value = false
                updateViews(CsatStep.FINISH)
            }
        })

        analyticEvent.value = EventName.CSAT_SUBMITTED

        // Two values are set in a row here; an observer that is not active at that moment receives
        // only the latest one, CSAT_COMMENT.
        if (comments.value?.isNotEmpty() == true) {
            analyticEvent.value = EventName.CSAT_COMMENT
        }
    }

    /**
     * init always sets a step, so the value is never null here. At FINISH nothing is sent.
     * CSAT_CLOSED is skipped if "not now" was tapped, which has already logged CSAT_DISMISSED.
     */
    fun dismissCsat() {
        when (currentStep.value){
            CsatStep.LANDING, CsatStep.RATING -> sendDismissRequest()
            else -> {}
        }

        if (notNowClicked.value != true) {
            analyticEvent.value = EventName.CSAT_CLOSED
        }
    }

    fun onNotNowClicked() {
        notNowClicked.value = true
        analyticEvent.value = EventName.CSAT_DISMISSED
    }

    private fun updateViews(step: CsatStep) {
        currentStep.value = step
    }

    /**
     * Fire-and-forget: both outcomes are ignored and no state changes.
     */
    private fun sendDismissRequest() {
        repository.dismissCsat(response.id.toString(), object : RequestListener<CsatDismissResponse> {
            override fun onSuccess(data: CsatDismissResponse?) {}
            override fun onError(errorResponse: ErrorResponse) {}
        })
    }
}
