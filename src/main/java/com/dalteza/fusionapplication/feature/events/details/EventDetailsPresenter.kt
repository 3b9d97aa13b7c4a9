/*
 * Drives the event details screen in two modes: from a fetched event with its sessions, or from an
 * existing booking passed in directly. Each mode fills the shared listItems buffer with row models
 * and hands them to the Display in one presentEventList call, then sets the footer button.
 * Interactor callbacks (event loaded, cancellation done, order cost checked, error) come back
 * through OnCallbackListener and rebuild or navigate. Event mode fixes currentSessionId,
 * selectedSessionIndex and currentSessionTime before anything can act on a session. Cancellation,
 * footer clicks and calendar export all read those fields, so they must be set first.
 */
package com.dalteza.fusionapplication.feature.events.details

import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldsModel
import com.dalteza.fusionapplication.data.model.response.events.EventCancellationResponse
import com.dalteza.fusionapplication.data.model.response.events.EventDetails
import com.dalteza.fusionapplication.data.model.response.events.EventSession
import com.dalteza.fusionapplication.data.model.response.events.MyEvent
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem
import com.dalteza.fusionapplication.feature.events.details.model.AddToCalendarAdapterItem
import com.dalteza.fusionapplication.feature.events.details.model.EventBookingInfoAdapterItem
import com.dalteza.fusionapplication.feature.events.details.model.EventBookingSupportInfoLabel
import com.dalteza.fusionapplication.feature.events.details.model.EventDescriptionViewModel
import com.dalteza.fusionapplication.feature.events.details.model.EventSessionViewModel
import com.dalteza.fusionapplication.feature.events.details.model.ExternalLinkItemViewModel
import com.dalteza.fusionapplication.feature.events.details.model.HeaderWithIconViewModel
import com.dalteza.fusionapplication.feature.events.details.model.ImageHeaderViewModel
import com.dalteza.fusionapplication.feature.events.details.model.MultiSessionViewModel
import com.dalteza.fusionapplication.feature.events.details.model.RegistrationOpeningAdapterItem
import com.dalteza.fusionapplication.feature.events.utils.EventViewHelper
import com.dalteza.fusionapplication.feature.events.utils.isBookedByUser
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.extensions.color
import com.dalteza.fusionapplication.utility.extensions.convertFromIsoTime
import com.dalteza.fusionapplication.utility.extensions.isBuildingTimeZone
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.normal
import com.dalteza.fusionapplication.utility.extensions.plus
import com.dalteza.fusionapplication.utility.extensions.spannable
import com.dalteza.fusionapplication.utility.extensions.strike
import com.dalteza.fusionapplication.utility.extensions.toDate
import com.dalteza.fusionapplication.utility.extensions.toDateEEEEddMMMM
import com.dalteza.fusionapplication.utility.extensions.toDateEddMMM
import com.dalteza.fusionapplication.utility.extensions.toDateEddMMMM
import com.dalteza.fusionapplication.utility.extensions.underline

/**
 * Display is attached after construction and every call to it uses a safe call, so while it is
 * null, results from the interactor are dropped without error.
 */
class EventDetailsPresenter (
    private val interactor: EventDetailsInteractor,
    private val resourceWrapper: ResourceWrapper,
    private val contextWrapper: ContextWrapper,
    private val themeModel: ThemeModel,
    private val buildingData: BuildingDataModel
) : BasePresenter(), EventDetailsInteractor.OnCallbackListener {

    var display: Display? = null

    /**
     * One reused buffer of rows. Each event-mode rebuild clears it before buildViewModels appends,
     * so rows are not duplicated.
     */
    private val listItems: ArrayList<AdapterItem<*>> = arrayListOf()

    /**
     * These three ids are set either by getEventBooking or by buildViewModels, and
     * cancelEventBooking sends whatever they hold at the time of the call.
     */
    private var eventId: String? = null
    private var currentSessionId: String? = null
    private var currentSessionTime: String? = null
    /**
     * Index into event.sessionList of the session shown as selected. It starts at 0 and keeps its
     * old value when currentSessionId matches no session.
     */
    private var selectedSessionIndex = 0

    private var event: EventDetails? = null
    private var eventTitle: String? = null
    /**
     * Non-null only in booking mode. footerBtnClicked and onCancellationSuccess use it to choose
     * the booking-mode behaviour.
     */
    private var eventBooking: MyEvent? = null

    /**
     * Payload from the last validateAdHocOrderCost call, kept so onAdHocOrderCostSuccess can pass
     * it to the checkout screen.
     */
    private var payLoadData : Map<String,Any?> = mutableMapOf()

    override fun onError(message: String?) {
        display?.hideLoading()
        display?.showErrorMsg()

    }

    fun getEventById(eventId: String) {
        display?.showLoading()
        this.interactor.getEventById(eventId)
    }

    /**
     * Builds the screen straight from a booking with no network fetch. Its status is only ever
     * CANCELLED or BOOKED, cost is never shown as sold out, and the footer gets
     * showBookingBtn=false and allowBooking=false. The result is whatever updateFooterButton
     * returns, or null when no display is attached.
     */
    fun getEventBooking(booking: MyEvent): Unit? {

        this.eventBooking = booking

        eventTitle = booking.title
        eventId = booking.eventId
        currentSessionId = booking.sessionId
        // Here the raw session start time is stored, while event mode stores a formatted date in
        // the same field.
        currentSessionTime = booking.sessionStartTime

        listItems.add(
            ImageHeaderViewModel(
                booking.title,
                booking.image
            )
        )

        val status =
            if(booking.isCancelled == true)
                EventSessionStatus.CANCELLED
            else EventSessionStatus.BOOKED

        listItems.add(
            EventBookingInfoAdapterItem(
                booking.bookingId,
                booking.userBookedIsoDateTime,
                status
            )
        )

        listItems.add(
            buildDateAndTimeDetails(
                booking.timeZone,
                booking.shortTimeZone,
                booking.startEndTime,
                booking.nextSessionDate,
                booking.isCancelled
            )
        )

        listItems.add(
            buildDurationDetails(
                booking.duration
            )
        )

        // With displayImageTag, the booking's own label is the row title, and a missing label
        // becomes empty. Otherwise the localized location string is used. A non-empty label always
        // adds the row; an empty label adds it only when there is a location, e.g. label "" and
        // location null means no row.
        val label = if(booking.displayImageTag) {
            booking.label ?: ""
        } else {
            resourceWrapper.getString(R.string.event_location)
        }

        if(label.isNotEmpty()){
            listItems.add(buildLocationDetails(label, booking.location, booking.isCancelled))
        } else {
            if(!booking.location.isNullOrEmpty()){
                listItems.add(buildLocationDetails(label, booking.location, booking.isCancelled))
            }
        }

        listItems.add(
            buildCostDetails(
                booking.cost?.normal(), hasSoldOut = false, isCancelled = booking.isCancelled == true,
                paymentStatus = booking.paymentStatus,
                paymentStatusText = booking.paymentStatusText,
                allowsBooking = booking.allowCancellation
            )
        )

        if(!booking.meetingLink.isNullOrBlank() && booking.isCancelled != true){
            listItems.add(buildMeetingLink(booking.meetingLink))
        }

        // add to calendar
        if(booking.bookingId.isValid() && booking.isCancelled !=true) {
            listItems.add(AddToCalendarAdapterItem {
                addBookingToCalendar(
                    booking.sessionStartTime,
                    booking.sessionEndTime,
                    booking.timeZone,
                    booking.title,
                    booking.location,
                    booking.description?: ""
                )})
        }

        // description
        if(!booking.longDescription.isNullOrBlank()){
            listItems.add(EventDescriptionViewModel(booking.longDescription))
        }

        // external links
        if (booking.externalLinks?.links?.isNotEmpty() == true) {
            listItems.add(
                ExternalLinkItemViewModel(
                    booking.externalLinks,
                    booking.title,
                    booking.eventId
                )
            )
        }

        display?.presentEventList(listItems, null)

        // The same mapping as status above, recomputed for the footer.
        val cancellationStatus =
            if(booking.isCancelled == true)
                EventSessionStatus.CANCELLED
            else EventSessionStatus.BOOKED
        return display?.updateFooterButton(
            cost = booking.cost ?: "",
            false,
            cancellationStatus,
            booking.allowCancellation,
            false
        )

    }

    /**
     * Uses the ids set by the last build. Before getEventBooking or buildViewModels has run, they
     * may still be null.
     */
    fun cancelEventBooking() {
        display?.showLoading()
        this.interactor.cancelEventBooking(eventId, currentSessionId, currentSessionTime)
    }

    /**
     * Stores the fetched event and rebuilds from an empty buffer.
     */
    override fun onEventListSuccess(event: EventDetails) {

        display?.hideLoading()

        this.listItems.clear()
        this.event = event

        buildViewModels()
    }

    /**
     * Does nothing until an event is loaded. It chooses the selected session, then appends rows in
     * a fixed order (header, session carousel, date, duration, location, meeting link, cost,
     * calendar, registration, description, links, support label), then updates the footer. It is
     * re-run on session clicks and after cancellation.
     */
    private fun buildViewModels() {
        val event = event ?: return

        eventTitle = event.title
        eventId = event.eventID

        // When no session is chosen yet, the first bookable one is picked. For sessions [A booked
        // by user, B sold out, C open with allowBooking=true], C is chosen. If none qualifies, the
        // id stays null and index 0 is shown.
        if(currentSessionId == null) {
            currentSessionId = event.sessionList?.firstOrNull {
                // Get first available session that hasn't been booked and will allow user to book on
                !it.isBookedByUser() && !it.soldOut && it.allowBooking == true
            }?.sessionId
        }

        // Maps the chosen id to its position. For C above, the index becomes 2.
        if(currentSessionId != null && event.sessionList?.any { it.sessionId == currentSessionId } == true){
            selectedSessionIndex = event.sessionList?.indexOfFirst { it.sessionId == currentSessionId }?: 0
        }

        val currentSession = event.sessionList?.getOrNull(selectedSessionIndex)

        val eventSessionStatus = findOutEventSessionStatus(currentSession)

        listItems.add(ImageHeaderViewModel(event.title, event.image))

        // The carousel appears only with two or more sessions. Each item's click handler captures
        // its own index, and eventSessionClicked depends on this row being in the list.
        if ((event.sessionList?.size ?: 0) > 1) {
            val sessionItems = event.sessionList?.mapIndexed { index, session ->
                EventSessionViewModel(
                    eventSession = session,
                    sessionDate = session.sessionTime.toDateEddMMM(),
                    isSelected = index == selectedSessionIndex,
                    numberOfSessions = event.sessionList?.size ?: 0,
                    onSessionClicked = { eventSessionClicked(index) },
                    eventStatus = findOutEventSessionStatus(session)
                )
            } ?: arrayListOf()

            listItems.add(
                MultiSessionViewModel(
                    sessionItems,
                    selectedSessionIndex
                )
            )
        }

        // Formatted date of the selected session. It is reused by footerBtnClicked and the
        // cancellation screen.
        currentSessionTime = currentSession?.sessionTime.toDateEEEEddMMMM()
        listItems.add(
            buildDateAndTimeDetails(
                currentSession?.timeZone,
                currentSession?.shortTimeZone,
                currentSession?.startEndTime ?: "",
                currentSession?.nextSessionDate,
                currentSession?.hasCancelled
            )
        )

        listItems.add(
            buildDurationDetails(
               currentSession?.duration
            )
        )

        val label = if(event.displayImageTag) {
            event.label ?: ""
        } else {
            resourceWrapper.getString(R.string.event_location)
        }

        if(label.isNotEmpty()){
            listItems.add(buildLocationDetails(label, event.location, currentSession?.hasCancelled))
        } else {
            if(!event.location.isNullOrEmpty()){
                listItems.add(buildLocationDetails(label, event.location, currentSession?.hasCancelled))
            }
        }

        // The meeting link row appears only for a non-blank link on a session whose computed
        // status is BOOKED.
        currentSession?.meetingLink?.run {
            if(this.isNotBlank() && eventSessionStatus == EventSessionStatus.BOOKED){
                listItems.add(buildMeetingLink(this))
            }
        }

        // Without a discount the cost is plain text. With one, it is the cost, a grey
        // struck-through pre-discount price, then the discount text in green. For example, cost
        // "8.00", pre-discount "10.00" and description "20% off" render as "8.00  10.00(struck)
        // 20% off".
        val cost: SpannableString = if (event.discountDescription.isNullOrBlank()) {
            spannable { event.cost.normal() }
        } else {
            spannable {
                (event.cost + "  ").normal() +
                        color(
                            ContextCompat.getColor(contextWrapper.appContext, R.color.disabled_grey),
                            event.costPreDiscount.strike()
                        ) +
                        color(
                            ContextCompat.getColor(contextWrapper.appContext, R.color.success_green),
                            "  ${event.discountDescription}"
                        )
            }
        }

        listItems.add(
            buildCostDetails(
                cost = cost,
                hasSoldOut = currentSession?.let { it.soldOut && !it.isBookedByUser() } ?: false,
                isCancelled = currentSession?.hasCancelled ?: false,
                paymentStatus = currentSession?.paymentStatus,
                paymentStatusText = currentSession?.paymentStatusText,
                allowsBooking = currentSession?.allowBooking
            )
        )

        // add to calendar
        currentSession?.let {
            // The calendar row needs a valid booking id or a user booking, and also a BOOKED
            // status. A cancelling or cancelled session with a booking id gets no row.
            if (it.bookingId.isValid() || it.isBookedByUser() == true) {
                if (eventSessionStatus == EventSessionStatus.BOOKED) {
                    listItems.add(AddToCalendarAdapterItem {
                        addBookingToCalendar(
                            it.sessionTime,
                            it.endTime,
                            it.timeZone,
                            eventTitle,
                            event.location,
                            event.description ?: ""
                        )
                    })
                }
            }
        }

        //registration opens
        currentSession?.registrationOpens?.let { regOpens ->
            if(!currentSession.registrationOpens.isNullOrBlank() &&
                currentSession.allowBooking == false){
                    val date = regOpens.convertFromIsoTime(buildingData) ?: ""
                    val text = resourceWrapper.getString(R.string.event_bookings_open,date)
                    listItems.add(RegistrationOpeningAdapterItem(text))
                }
        }
        //long description
        if(!event.longDescription.isNullOrBlank()){
            listItems.add(EventDescriptionViewModel(event.longDescription))
        }

        // external links
        listItems.add(
            ExternalLinkItemViewModel(
                event.externalLinks,
                event.title,
                eventId
            )
        )

        // Parses the displayReserve string into a Boolean. The same conversion decides
        // showBookingBtn in updateFooter.
        val reserveViaCbb = JavaUtil.stringToBool(event.displayReserve)
        listItems.add(
            EventBookingSupportInfoLabel(
                currentSession,
                "eventBookingInfo",
                reserveViaCbb
            ))

        display?.presentEventList(listItems, event)

        // update bottom button based on selected session status
        updateFooter(currentSession, event)
    }

    /**
     * Selects the tapped session and rebuilds every row. It then tells the carousel to scroll to
     * the new index. The first{} lookup would throw if the carousel were missing, but click
     * handlers only exist when it was built.
     */
    private fun eventSessionClicked(position: Int) {
        selectedSessionIndex = position
        currentSessionId = event?.sessionList?.get(selectedSessionIndex)?.sessionId
        listItems.clear()
        buildViewModels()
        listItems.first { it is MultiSessionViewModel }.run {
            (this as MultiSessionViewModel).setDataAndScroll(selectedSessionIndex)
        }
    }

    /**
     * The location row. Its title is the label from the callers, and the cancelled flag decides
     * how the row is marked.
     */
    private fun buildLocationDetails(buildingName: String, location: String?, isCancelled: Boolean?) =
        HeaderWithIconViewModel(
            title = buildingName.normal(),
            subTitle = location,
            leftIcon = R.drawable.ic_location,
            hasSoldOut = false,
            isCancelled = isCancelled ?: false,
            tag = "location",
            paymentStatus = null,
            paymentStatusText = null,
            allowsBooking = null
        )

    /**
     * The link title is underlined and tinted with the theme's big-button colour, or the default
     * text colour when the theme has none. A tap forwards the captured link to the display.
     */
    private fun buildMeetingLink(meetingLink: String) =
        HeaderWithIconViewModel(
            title = resourceWrapper.getString(R.string.event_join_via_link)
                .underline()
                .color(themeModel.button_big_color ?: resourceWrapper.getColor(R.color.text_color)),
            leftIcon = R.drawable.ic_camera_studio,
            tag = "meetingLink",
            headerClick = {
                display?.presentMeetingLinkTapped(meetingLink)
            }
        )

    /**
     * Footer state in event mode: the event cost, the reserve flag, and the selected session's
     * status and cancel and booking permissions. With no session, the status is NORMAL and the
     * permissions are null.
     */
    private fun updateFooter(
        currentSession: EventSession?,
        eventDetails: EventDetails
    ) {

        val eventSessionStatus = findOutEventSessionStatus(currentSession)
            display?.updateFooterButton(
                cost = eventDetails.cost,
                showBookingBtn = JavaUtil.stringToBool(eventDetails.displayReserve),
                sessionStatus = eventSessionStatus,
                currentSession?.allowCancel,
                allowBooking = currentSession?.allowBooking
            )
    }


    /**
     * Parses both ISO times and converts them from the session's time zone to local epoch
     * milliseconds before asking the display to create the entry. If either time fails to parse,
     * nothing happens.
     */
    private fun addBookingToCalendar(
        sessionStartTime: String?,
        sessionEndTime: String?,
        timeZone: String?,
        eventTitle: String?,
        eventLocation: String?,
        eventDescription: String
    ) {
        val startDate = sessionStartTime?.toDate()
        val endDate = sessionEndTime?.toDate()
        if (startDate != null && endDate != null) {
            val startMillis = AppUtil.convertTimeZoneTimeToLocal(startDate.time, timeZone)
            val endMillis = AppUtil.convertTimeZoneTimeToLocal(endDate.time, timeZone)
            display?.addBookingToCalendar(
                eventTitle,
                eventLocation,
                eventDescription,
                startMillis,
                endMillis
            )
        }
    }

    /**
     * The short zone name is appended to the time range only when timeZone.isBuildingTimeZone() is
     * false, so sessions in other zones show their zone.
     */
    private fun buildDateAndTimeDetails(
        timeZone: String?,
        shortTimeZone: String?,
        startEndTime: String?,
        nextSessionDate: String?,
        isCancelled: Boolean?
    ): HeaderWithIconViewModel {
        val timeZoneToShow = if (timeZone.isBuildingTimeZone()) null else shortTimeZone
        val duration = EventViewHelper.getSessionTime(startEndTime ?: "", timeZoneToShow)
        return HeaderWithIconViewModel(
            title = nextSessionDate?.normal(),
            subTitle = duration,
            leftIcon = R.drawable.ic_calendar,
            hasSoldOut = false,
            isCancelled = isCancelled == true,
            tag = "date",
            paymentStatus = null,
            paymentStatusText = null,
            allowsBooking = null)
    }

    private fun buildDurationDetails(duration: String?) = HeaderWithIconViewModel(
        title = resourceWrapper.getString(R.string.event_duration),
        subTitle = duration,
        leftIcon = R.drawable.ic_clock,
        tag = "duration"
    )

    /**
     * The cost row. The sold-out, cancelled, payment and booking values go straight into the row
     * model, and the subtitle is always empty.
     */
    private fun buildCostDetails(
        cost: SpannableString?,
        hasSoldOut: Boolean,
        isCancelled: Boolean,
        paymentStatus: String?,
        paymentStatusText: String?,
        allowsBooking: Boolean?
    ) = HeaderWithIconViewModel(
        title = cost,
        subTitle = "",
        leftIcon = R.drawable.ic_credit_card,
        hasSoldOut = hasSoldOut,
        isCancelled = isCancelled,
        tag = "cost",
        paymentStatus = paymentStatus,
        paymentStatusText = paymentStatusText,
        allowsBooking=allowsBooking
    )


    /**
     * In booking mode the session position is -1 and the time is the booking's start reformatted.
     * Otherwise the selected index and the stored formatted time are used.
     */
    fun footerBtnClicked() {

        if (eventBooking !=null){
            display?.handleFooterButtonClicking(-1,
                eventBooking!!.sessionStartTime.toDateEddMMMM(),
                eventBooking!!.title
            )
        } else {
            display?.handleFooterButtonClicking(selectedSessionIndex,
                currentSessionTime,
                eventTitle
            )
        }
    }

    /**
     * Checks run in priority order and the first match wins. A pending approval or refund (any
     * letter case) is CANCELLING, even if the session is sold out. A cancelled session that is
     * refunded or rejected is CANCELLED. A user booking with a valid id that is not cancelled is
     * BOOKED, then comes SOLD_OUT, then CLOSED when booking is disallowed. A null session matches
     * none of these and returns NORMAL.
     */
    fun findOutEventSessionStatus(session: EventSession?) : EventSessionStatus {
        val paymentStatus =session?.paymentStatus
        if (paymentStatus.equals("pending_approval",true) ||
            paymentStatus.equals("pending_refund",true)){
            return EventSessionStatus.CANCELLING
        }
        if(session?.hasCancelled == true &&(paymentStatus.equals("refunded",true) ||
            paymentStatus.equals("rejected",true))){
            return EventSessionStatus.CANCELLED
        }

        if (session?.isBookedByUser()== true && session.bookingId.isValid() && session.hasCancelled == false){
            return EventSessionStatus.BOOKED
        }

        if (session?.soldOut == true){
            return EventSessionStatus.SOLD_OUT
        }

        if (session?.soldOut == false && session.allowBooking == false){
            return EventSessionStatus.CLOSED
        }

        return EventSessionStatus.NORMAL
    }

    /**
     * In event mode, every session with the cancelled id is marked as not booked, not sold out and
     * without a booking id, then the rows are rebuilt. currentSessionId is unchanged, so the same
     * session stays selected. The cancel detail screen opens only when the event cost is not zero.
     */
    override fun onCancellationSuccess(cancellation: EventCancellationResponse?) {
        display?.hideLoading()
        listItems.clear()

        val event = this.event
        if(event != null) {
            event.sessionList?.filter { it.sessionId == cancellation?.sessionId }
                ?.forEach {
                    it.userBooked = "0"
                    it.soldOut = false
                    it.bookingId = ""
                }
            buildViewModels()
            if (this.event?.costFloat !=0.0f)
                display?.displayEventCancelDetailScreen(eventTitle,currentSessionTime)

        } else {
            // In booking mode, a paid booking opens the cancel detail screen and a free one
            // navigates back. With neither an event nor a booking, only the loading indicator is
            // hidden.
            if (this.eventBooking !=null) {
                if (eventBooking?.isFreeEvent == false) {
                    display?.displayEventCancelDetailScreen(eventTitle,currentSessionTime)
                }
                else{
                    display?.navigateBack()
                }
            }
        }
    }

    /**
     * Reads capture fields, event id, session id and session time from the payload under fixed
     * keys, and sends an "eventV2" cost request. The payload is kept so checkout gets the same
     * map.
     */
    fun validateAdHocOrderCost(payLoadData: Map<String, Any?>) {
        this.payLoadData = payLoadData
        display?.showLoading()
        val request = AdHocOrderCostRequest().apply {
            orderType = "eventV2"
            captureFields = payLoadData["capture_fields"] as ArrayList<CaptureFieldsModel>
            eventId = payLoadData["eventid"] as String?
            sessionId = payLoadData["sessionid"] as String?
            sessionTime = payLoadData["session_time"] as String
        }
        this.interactor.adHocOrderCost(request)
    }

    /**
     * Passes the priced order and the stored payload together to checkout.
     */
    override fun onAdHocOrderCostSuccess(adHocOrderCostItem: AdHocOrderCostItem) {
        display?.hideLoading()
        display?.presentCheckoutScreen(adHocOrderCostItem, payLoadData)
    }

    override fun onAdHocOrderCostFailure() {
        display?.hideLoading()
        display?.showError(R.string.generic_error_message)
    }

    /**
     * Screen contract for the presenter. Loading and error display come from RefreshDisplay, and
     * the rest covers rendering rows, the footer, navigation and calendar export.
     */
    interface Display : BasePresenter.RefreshDisplay {
        fun presentEventList(items: List<AdapterItem<*>>, eventDetails: EventDetails?)
        fun showErrorMsg()
        fun navigateBack()
        fun handleFooterButtonClicking(sessionPosition: Int,
                                       sessionTime: String?,
                                       eventTitle: String?)
        fun addBookingToCalendar(
            eventTitle: String?,
            eventLocation: String?,
            eventDescription: String,
            startTime: Long,
            endTime: Long
        )
        /**
         * Sets the footer button from the cost, the status and the booking and cancel permissions.
         * Booking mode also uses its result as the return value of getEventBooking.
         */
        fun updateFooterButton(
            cost:String,
            showBookingBtn:Boolean,
            sessionStatus: EventSessionStatus,
            allowCancel:Boolean?,
            allowBooking: Boolean?
        )

        fun displayEventCancelDetailScreen(eventName: String?, sessionTime: String?)
        fun presentCheckoutScreen(adHocOrderCostItem: AdHocOrderCostItem, payLoadData: Map<String, Any?>)
        fun presentMeetingLinkTapped(meetingLink : String)
    }
}
