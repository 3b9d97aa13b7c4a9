/*
 * Drives the My Events bookings screen: getMyEventBookings shows loading and asks
 * MyEventsInteractor for the list, which reports back through the two callback interfaces this
 * class implements. A successful load turns each MyEvent into a MyEventAdapterItem and keeps the
 * results in viewModel. Later cancellation results read viewModel to find the event's cost, title
 * and start time, so a load should come first. cancelBooking starts that second flow, which ends
 * in onSuccessCancelBooking or onErrorCancelBooking.
 */
package com.dalteza.fusionapplication.feature.events.bookings

import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.response.events.EventCancellationResponse
import com.dalteza.fusionapplication.data.model.response.events.MyEvent
import com.dalteza.fusionapplication.data.model.response.events.MyEventsList
import com.dalteza.fusionapplication.feature.events.bookings.model.MyEventAdapterItem
import com.dalteza.fusionapplication.feature.events.utils.mapToAdapterItem
import com.dalteza.fusionapplication.utility.extensions.toDateEddMMM

class MyEventsPresenter(
  private val myEventsInteractor: MyEventsInteractor,
  private val buildingData: BuildingDataModel,
) :
  BasePresenter(),
  MyEventsInteractor.OnMyBookingsListCallbackListener,
  MyEventsInteractor.OnCancelBookingCallbackListner {


  /**
   * Set by the view; while it is null, the callbacks still update state but show nothing.
   */
  var display: Display? = null

  /**
   * Holds the last mapped list; onSuccessCancelBooking searches it by eventId.
   */
  var viewModel: List<MyEventAdapterItem> = emptyList()

  fun getMyEventBookings() {
    display?.showLoading()
    myEventsInteractor.getBookingEventList()
  }

  override fun onSuccessGettingMyBookings(myEventsList: MyEventsList?) {
    display?.hideLoading()
    // A null response or null booking list gives an empty viewModel. The view-details callback
    // searches the captured list by bookingId, so the detail screen gets the full MyEvent rather
    // than the adapter item.
    viewModel = myEventsList?.myBookingsList?.map { myEvent ->
      myEvent.mapToAdapterItem(buildingData,
        onCancelClick = { eventTitle, eventId, sessionId, sessionTime ->
          display?.showCancellationDialog(eventTitle, eventId, sessionId, sessionTime)
        }, onViewDetailsClick = { viewDetailsBookingId ->
          val booking =
            myEventsList.myBookingsList.first { it.bookingId == viewDetailsBookingId }

          display?.presentMyBookingDetail(booking)
        })
    } ?: emptyList()

    display?. presentMyBookingsList(viewModel)

  }

  override fun onErrorGettingMyBookings(message: String?) {
    display?.hideLoading()
  }

  // Paid events open the cancellation detail screen; free events just reload the list.
  override fun onSuccessCancelBooking(cancelBooking: EventCancellationResponse?) {
    // If no item matches the eventId, find gives null and the null-safe equals returns false, so
    // the event takes the paid path.
    val isCancelForFreeEvent =
      viewModel.find { it.eventId == cancelBooking?.eventID }?.cost.equals("free", true)
    if (!isCancelForFreeEvent) {
      val eventName = viewModel.find { it.eventId == cancelBooking?.eventID }?.title
      val startDate = viewModel.find { it.eventId == cancelBooking?.eventID }?.sessionStartTime.toDateEddMMM()

      display?.displayEventCancelDetailScreen(eventName, startDate)
      display?.notifyCancellationCompleted(cancelBooking)
    } else {
      // Reloading shows the loading indicator again and replaces viewModel with the fresh list.
      getMyEventBookings()
      display?.notifyCancellationCompleted(cancelBooking)
    }
  }

  override fun onErrorCancelBooking(message: String?) {
    display?.hideLoading()
    display?.showError(message)
  }

  fun cancelBooking(eventId: String?, sessionId: String?, sessionTime: String?) {
    display?.showLoading()
    myEventsInteractor.cancelBooking(eventId, sessionId, sessionTime)
  }

  interface Display : BasePresenter.RefreshDisplay {
    fun presentMyBookingDetail(booking: MyEvent)
    fun presentMyBookingsList(myEvents: List<MyEventAdapterItem>)
    fun showCancellationDialog(
      eventTitle: String?,
      eventId: String?,
      sessionId: String?,
      sessionTime: String?
    )

    fun displayEventCancelDetailScreen(
      eventName: String?,
      sessionTime: String?
    )

    fun notifyCancellationCompleted(cancelBooking: EventCancellationResponse?)
  }
}
