package com.dalteza.fusionapplication.feature.sharedspace.calendar

import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest
import com.dalteza.fusionapplication.data.model.response.sharedspace.BookSpaceResponse
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/**
 * SPC-02: a day of the space's month lists its free blocks, without the ones already booked, and
 * the month gets its day markers; an unknown space reports the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class SpaceCalendarViewModelTest {

    @Test
    fun aDayListsItsFreeBlocksWithoutTheBookedOnes() {
        val building = SignedIn.start()
        val tomorrow = LocalDate.now().plusDays(1)
        var booked: Any? = null
        SharedSpacesRepository().bookSpace(BookSpaceRequest(30, "10:00", tomorrow.toString(), 1).apply { spaceId = "2" },
            object : RequestListener<ServerResponseModel<BookSpaceResponse>> {
                override fun onSuccess(data: ServerResponseModel<BookSpaceResponse>?) { booked = data }
                override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
            })
        SignedIn.await("booking") { booked }

        val viewModel = SpaceCalendarViewModel()
        viewModel.initialiseInteractor(SharedSpacesRepository(), "2", building.dateFormats)
        viewModel.onDateSelected(CalendarDay.from(tomorrow.year, tomorrow.monthValue, tomorrow.dayOfMonth))
        val (day, blocks) = SignedIn.await("blocks") { viewModel.availabilityItems.value }
        assertEquals(tomorrow.dayOfMonth, day)
        // Open 07:00 to 20:00 in 15-minute blocks: 52, less the two of the 10:00 booking.
        assertEquals(50, blocks!!.size)

        viewModel.onMonthSelected(tomorrow.year, tomorrow.monthValue)
        assertTrue(SignedIn.await("day markers") { viewModel.capacityData.value }.isNotEmpty())
    }

    @Test
    fun anUnknownSpaceReportsTheServersMessage() {
        val building = SignedIn.start()
        val viewModel = SpaceCalendarViewModel()
        viewModel.initialiseInteractor(SharedSpacesRepository(), "99", building.dateFormats)
        viewModel.onDateSelected(LocalDate.now().plusDays(1).let { CalendarDay.from(it.year, it.monthValue, it.dayOfMonth) })
        assertEquals("Space not found", SignedIn.await("error") { viewModel.errorMessage.value })
    }
}
