package com.dalteza.fusionapplication.feature.csat

import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.VolleyManager
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.poll.CsatQuestionResponse
import com.dalteza.fusionapplication.data.model.response.poll.GetPollsResponse
import com.dalteza.fusionapplication.data.repository.PollRepository
import com.dalteza.fusionapplication.feature.ContentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

/**
 * CSAT-01: the survey that getPolls hands to Home is rated (with a comment) or dismissed through
 * CsatViewModel and the real CsatRepository against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CsatViewModelTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = ContentBackend.start()
        ContentBackend.signIn()
    }

    @After
    fun tearDown() = server.stop()

    private fun waitingSurveys(): List<CsatQuestionResponse> {
        var reply: GetPollsResponse? = null
        PollRepository().getPollQuestions(object : RequestListener<GetPollsResponse> {
            override fun onSuccess(data: GetPollsResponse?) { reply = data }
            override fun onError(error: ErrorResponse) = throw AssertionError(error.errorMessage)
        })
        ContentBackend.waitUntil { reply != null }
        return reply!!.csat.orEmpty()
    }

    @Test
    fun aRatingWithACommentEndsWithTheServersThanksAndClosesTheSurvey() {
        val viewModel = CsatViewModel(waitingSurveys().single())
        assertEquals(CsatViewModel.CsatStep.LANDING, viewModel.currentStep.value)

        viewModel.proceedToRating()
        viewModel.rating.value = 4f
        viewModel.comments.value = "Spotless desk"
        viewModel.submit()
        assertEquals(true, viewModel.displayProgressBar.value)
        ContentBackend.waitUntil { viewModel.currentStep.value == CsatViewModel.CsatStep.FINISH }

        assertEquals("Thanks for rating us", viewModel.thankYouMessage.value)
        assertEquals(false, viewModel.displayProgressBar.value)
        assertTrue(waitingSurveys().isEmpty())
    }

    @Test
    fun dismissingBeforeTheEndClosesTheSurveyAndARefusedRatingStillFinishes() {
        val finished = AtomicInteger()
        VolleyManager.getSharedInstance().requestQueue.addRequestFinishedListener<Any> { finished.incrementAndGet() }
        val viewModel = CsatViewModel(waitingSurveys().single())
        finished.set(0)

        viewModel.dismissCsat()
        ContentBackend.waitUntil { finished.get() == 1 }
        assertTrue(waitingSurveys().isEmpty())

        // The server now refuses a rating: the flow still ends, without a thank-you text.
        viewModel.rating.value = 5f
        viewModel.submit()
        ContentBackend.waitUntil { viewModel.currentStep.value == CsatViewModel.CsatStep.FINISH }
        assertNull(viewModel.thankYouMessage.value)
        assertEquals(false, viewModel.displayProgressBar.value)
    }
}
