package com.dalteza.fusionapplication.feature.sine

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.utility.Utility
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

@HiltViewModel
class SineRequestViewModel @Inject constructor(
    private val resources: ResourceProvider,
    private val repository: SineRepository
) : ViewModel() {

  // I use the visitor count to give unique headers to each row. It does not represent the actual
  // number of rows. It cannot be decremented because the header is local to the row and does not
  // change if the row's position in the list does.
  private var index: Int = 0
  private var siteData: SineInvitationVenueData? = null

  private val onRemoveButtonClick: ((id: String) -> Unit) = { id ->
    // Remove the visitor data from our cached values
    val newList = visitorDataFlow.value.toMutableList()
    val index = newList.indexOfFirst { it.data.id == id }
    if (index >= 0) {
      // An unknown id leaves the list as it was, but errors, expansion and submission state are
      // still updated.
      newList.removeAt(index)
    }
    visitorDataFlow.value = newList.toList()

    // Remove the row from our expanded list
    val newExpansion = expanded.value.toMutableSet()
    newExpansion.remove(id)
    expanded.value = newExpansion.toSet()

    // Reset submission state
    resetSubmissionState()

    // Remove the errors for the visitor data
    val newErrors = visitorDataErrorsFlow.value.second.toMutableMap()
    newErrors.remove(id)
    visitorDataErrorsFlow.value = System.currentTimeMillis() to newErrors.toMap()
  }

  // We don't allow removing the last visitor data row from our view
  private val removeButtonVisible = { visitorDataFlow.value.size > 1 }

  // When a header for a visitor row is clicked, we toggle its expanded state
  private val onAccordionHeaderClick: ((id: String) -> Unit) = { id ->
    val newExpanded = expanded.value.toMutableSet()
    if (newExpanded.contains(id)) {
      newExpanded.remove(id)
    } else {
      newExpanded.add(id)
    }
    expanded.value = newExpanded.toSet()
  }

  // When the add button is clicked, we append a new empty row to our list, reset the submission
  // state and expand the new row.
  private val onAddButtonClick: (() -> Unit) = {
    val visitorData = SineInvitationVisitorData(
        id = UUID.randomUUID().toString(),
        firstName = "",
        lastName = "",
        company = "",
        startTime = null,
        endTime = null
    )
    val row = SineInvitationVisitorRow(
        data = visitorData,
        header = resources.getString(R.string.sine_new_visitor_invitation_visitor_header, index)
    )
    // Increment our index for unique headers
    index++
    // Append our new row to our list
    val newList = visitorDataFlow.value.toMutableList()
    newList.add(row)
    visitorDataFlow.value = newList.toList()
    // Reset our submission state
    resetSubmissionState()
    // Expand our new row
    onAccordionHeaderClick.invoke(row.data.id)
  }

  private var metaData: SineInvitationMetaData = SineInvitationMetaData()
  /**
   * Reading the property at call time lets items see the metaData that setup replaces.
   */
  private val getMetaData = { metaData }

  // What visitor rows are expanded
  private val expanded = MutableStateFlow<Set<String>>(emptySet())

  private val visitorDataFlow = MutableStateFlow<List<SineInvitationVisitorRow>>(emptyList())
  /**
   * This emits only when the row ids or their order change, so edits through updateVisitorData do
   * not rebuild items. Items read current values through getVisitorData instead.
   */
  private val visitorIdFlow =
      visitorDataFlow.map { list -> list.map { it.data.id } }.distinctUntilChanged()

  private val getVisitorData = { id: String -> visitorDataFlow.value.firstOrNull { it.data.id == id } }
  private val getVisitorDataErrors = { id: String -> visitorDataErrorsFlow.value.second[id] }
  private val updateVisitorData: ((SineInvitationVisitorRow) -> Unit) = { row ->
    val newList = visitorDataFlow.value.toMutableList()
    val index = newList.indexOfFirst { it.data.id == row.data.id }
    if (index < 0) {
      // An unknown id is appended, which changes visitorIdFlow and rebuilds the list.
      newList.add(row)
    } else {
      newList[index] = row
    }
    visitorDataFlow.value = newList.toList()
  }

  private val metaDataErrorsFlow = MutableStateFlow(getEmptyMetaDataErrors())
  private val visitorDataErrorsFlow = MutableStateFlow(getEmptyVisitorDataErrors())

  /**
   * Success(null) is the idle state. A successful submission carries a non-null invitee list.
   */
  private val submissionStateFlow = MutableStateFlow<Resource<List<SineCreateInvitee>?>>(Resource.Success(null))
  val submissionState = submissionStateFlow.asLiveData()

  private val scrollFlow = MutableStateFlow(0)
  /**
   * Of rapid calls, only the last value within 50 ms is delivered. Setting the same dy twice in a
   * row emits nothing, because StateFlow drops equal values.
   */
  val scrollLiveData = scrollFlow.debounce(50).asLiveData()

  val items = combine(
      visitorIdFlow,
      expanded,
      metaDataErrorsFlow,
      visitorDataErrorsFlow,
      submissionStateFlow
  ) { ids, expanded, metaDataErrors, visitorDataErrors, submission ->
    val result = mutableListOf<AdapterItem<*>>()
    // The metadata item appears only after setup has given siteData.
    siteData?.let {
      result.add(SineRequestMetaDataItem(venueData = it, errors = metaDataErrors.second, getData = getMetaData))
    }
    result.addAll(ids.map { id ->
      SineRequestVisitorItem(
          itemId = id,
          expanded = expanded.contains(id),
          hasErrors = visitorDataErrors.second[id]?.hasErrors ?: false,
          removeButtonVisible = removeButtonVisible,
          removeButtonClick = onRemoveButtonClick,
          onAccordionHeaderClick = onAccordionHeaderClick,
          getData = getVisitorData,
          getError = getVisitorDataErrors,
          onDataUpdated = updateVisitorData
      )
    })
    // The footer is always the last item.
    result.add(SineRequestFooterItem(onAddButtonClick, getMetaData))
    submission to result.toList()
  }.debounce(125).filter {
    // Only the idle state, Success with null data, lets the list through, so items stop updating
    // while a submission is loading, has failed or has succeeded, until resetSubmissionState runs
    // again.
    it.first is Resource.Success && (it.first as Resource.Success<List<SineCreateInvitee>?>).data == null
  }.map { it.second }.asLiveData()

  private fun addExpanded(ids: Set<String>) {
    val assumedExpanded = expanded.value.toMutableSet()
    ids.forEach {
      if (!expanded.value.contains(it)) {
        assumedExpanded.add(it)
      }
    }
    expanded.value = assumedExpanded.toSet()
  }

  private fun getEmptyMetaDataErrors() = System.currentTimeMillis() to SineInvitationMetaDataErrors()

  private fun getEmptyVisitorDataErrors() = System.currentTimeMillis() to emptyMap<String, SineInvitationVisitorDataErrors>()

  fun setup(
      siteData: SineInvitationVenueData,
      metaData: SineInvitationMetaData?,
      visitorData: List<SineInvitationVisitorData>?
  ) {
    this.siteData = siteData
    this.metaData = metaData ?: SineInvitationMetaData()
    val visitorRows = mutableListOf<SineInvitationVisitorRow>()
    val expanded = mutableSetOf<String>()
    // If we have initial visitor data, add rows. If not, add an empty row.
    (visitorData ?: emptyList()).let { data ->
      index = data.size + 1
      if (data.isNotEmpty()) {
        // This lambda index shadows the property. Headers run 1..n here, and index was already set
        // to n+1, so three rows get headers 1, 2 and 3 and the next added row gets 4.
        data.forEachIndexed { index, row ->
          visitorRows.add(
              SineInvitationVisitorRow(
                  data = row,
                  header = resources.getString(
                      R.string.sine_new_visitor_invitation_visitor_header,
                      index + 1
                  )
              )
          )
          expanded.add(row.id)
        }
        this.visitorDataFlow.value = visitorRows.toList()
        this.expanded.value = expanded.toSet()
      } else {
        // This also expands the new row and resets submission state. With no data, index is 1, so
        // the row gets header 1.
        onAddButtonClick.invoke()
      }
    }

    // Reset our submission state
    resetSubmissionState()
    // Wipe out errors from metadata
    this.metaDataErrorsFlow.value = getEmptyMetaDataErrors()
    // Reset our scroll position
    triggerScroll(0)
  }

  private fun resetSubmissionState() {
    submissionStateFlow.value = Resource.Success(null)
  }

  // To move us to the desired position in the scroll view, this serves to "restart" the stream with
  // a different value with minimal transformations.
  fun triggerScroll(dy: Int) {
    scrollFlow.value = dy
  }

  fun onValidateClicked(): Int {
    val newVisitorErrors = mutableMapOf<String, SineInvitationVisitorDataErrors>()
    // Validate all visitors
    val validateVisitors = visitorDataFlow.value.map { row ->
      row.data.id to row.data.validate()
    }
    // Find the first error
    var firstError = validateVisitors.size + 1
    validateVisitors.forEachIndexed { index, (id, visitorErrors) ->
      if (visitorErrors.hasErrors) {
        // Add the error to the map for population
        newVisitorErrors[id] = visitorErrors
        // Mark the first error index if we haven't found one
        if (index < firstError) {
          // Position 0 belongs to the metadata item, so visitors are 1-based. With invalid
          // visitors at list indexes 1 and 2, this ends as 2.
          firstError = index + 1 // 1-based position
        }
      }
    }
    // addExpanded only adds ids, so rows the user opened stay open.
    if (newVisitorErrors.isNotEmpty()) {
      // There are some errors, expand anything that has errors
      addExpanded(newVisitorErrors.keys)
    }

    // Validate our metadata
    val metaDataErrors = metaData.validate()
    // A metadata error wins over any visitor error, and the result is 0.
    if (metaDataErrors.hasErrors) {
      // We have an error, and the position moved to lands directly on the metadata. Swap in the
      // correct index for this.
      firstError = 0
    }

    // No error was found
    if (firstError > validateVisitors.size) firstError = -1

    // Submit the errors
    visitorDataErrorsFlow.value = System.currentTimeMillis() to newVisitorErrors.toMap()
    metaDataErrorsFlow.value = System.currentTimeMillis() to metaDataErrors

    // Reset submission state
    resetSubmissionState()

    // The result is 0 for metadata, 1..n for the first invalid visitor, or -1 when nothing failed.
    // It lines up with positions in items when siteData is set.
    return firstError
  }

  // Returns true if any metadata or visitor data is dirty. This does not validate the data; it
  // simply checks to see if anything has been modified.
  fun isDataDirty(): Boolean {
    return metaData.isDirty() || visitorDataFlow.value.any { it.data.isDirty() }
  }

  private var submitJob: Job? = null

  fun submitRequest() {
    submitJob?.cancel()
    submitJob = flow<Resource<List<SineCreateInvitee>>> {
      emit(Resource.Loading())
      // Transform our view models to their data equivalents
      val visitors = visitorDataFlow.value.map { row -> row.data }
      // Build our request object
      val request =
          SineInvite(
              siteId = siteData?.siteId ?: "",
              visitorType = metaData.visitorType,
              null,
              startDate = convertToIso8601(metaData.startDate),
              endDate = convertToIso8601(metaData.endDate),
              subject = metaData.subject,
              message = metaData.message,
              otherNotes = metaData.notes,
              null,
              visitors = visitors
          )
      // Send to the backend
      val response = repository.sendInvites(request)
      if (response is Resource.Success && response.data.invitees != null) {
        val invitees = response.data.invitees
        // If we have errors coming back, determine if there was a partial success/failure or if we
        // failed everything
        val failedInvitees = invitees.filter { it.status == SineCreateInviteeStatus.failed }
        // An empty invitee list also lands here, because 0 equals 0.
        if (failedInvitees.size == invitees.size) {
          // Everything failed so we treat this the same as any error
          emit(
              Resource.Failure(
                  SineExceptions.SineGeneralException(
                      response.data.title ?: "",
                      response.data.detail ?: ""
                  )
              )
          )
        } else {
          // If we have any failed invitees, this is a partial failure
          if (failedInvitees.isNotEmpty()) {
            // Report the sent visitor data together with which invitations actually failed
            emit(Resource.Failure(SineExceptions.SineRequestPartiallyFailedException(metaData, visitors, failedInvitees.map { it.id })))
          } else {
            // Success
            emit(Resource.Success(invitees))
          }
        }
      } else if (response is Resource.Success) {
        emit(
            Resource.Failure(
                SineExceptions.SineGeneralException(
                    response.data.title ?: "",
                    response.data.detail ?: ""
                )
            )
        )
      } else {
        emit(Resource.Failure((response as Resource.Failure).throwable))
      }
    }.flowOn(Dispatchers.IO).retryWhen { cause, attempt ->
      cause is IOException && attempt < AppConsts.MAX_RETRY
    }.catch {
      // Other exceptions, or an IOException after the retries run out, become a Failure state here
      // instead of ending the collector.
      emit(Resource.Failure(it))
    }.onEach {
      submissionStateFlow.value = it
    }.launchIn(viewModelScope)
  }

  /**
   * The wall-clock fields in the device's zone are reused as-is in the building's zone, not
   * converted. A device time of 14:05 gives "...T14:05:00" followed by the building's offset, such
   * as -0500.
   */
  private fun convertToIso8601(timeMillis: Long): String {
    val calendar = Calendar.getInstance(Utility.getBuildingTimeZone())
    val tempCalendar = Calendar.getInstance()
    tempCalendar.timeInMillis = timeMillis
    // Copy the local date and time into the building's time zone, dropping the seconds
    calendar.set(Calendar.YEAR, tempCalendar.get(Calendar.YEAR))
    calendar.set(Calendar.MONTH, tempCalendar.get(Calendar.MONTH))
    calendar.set(Calendar.DAY_OF_MONTH, tempCalendar.get(Calendar.DAY_OF_MONTH))
    calendar.set(Calendar.HOUR_OF_DAY, tempCalendar.get(Calendar.HOUR_OF_DAY))
    calendar.set(Calendar.MINUTE, tempCalendar.get(Calendar.MINUTE))
    calendar.set(Calendar.SECOND, 0)
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZ", Locale.US).apply {
      this.timeZone = Utility.getBuildingTimeZone()
    }.format(calendar.time)
  }

  companion object
}
