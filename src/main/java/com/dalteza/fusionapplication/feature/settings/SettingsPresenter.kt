/*
 * Presents the settings screen by asking the interactor for interest groups, floors and the
 * ledger, and forwarding each matching callback result to the attached Screen. Interest groups
 * become form fields, and a name-to-id map is kept so that saving can turn the chosen option names
 * back into group ids. An update request is sent only when those ids differ from the ones already
 * subscribed. Interest groups must be loaded before saveSelectedInterestGroups is called, because
 * until then the map is empty and nothing can be matched. Marketing consent changes are debounced
 * in a coroutine and then synced through PolicyProvider.
 */
package com.dalteza.fusionapplication.feature.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.BasePresenter
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField
import com.dalteza.fusionapplication.data.model.response.customfields.CustomFieldAttributes
import com.dalteza.fusionapplication.data.model.response.customfields.CustomFieldOption
import com.dalteza.fusionapplication.data.model.response.customfields.CustomFieldOptionSetting
import com.dalteza.fusionapplication.data.model.response.customfields.CustomFieldSettings
import com.dalteza.fusionapplication.data.model.response.customfields.CustomFieldType
import com.dalteza.fusionapplication.data.model.response.settings.Floor
import com.dalteza.fusionapplication.data.model.response.settings.Group
import com.dalteza.fusionapplication.data.model.response.winHms.WinHmsLedgerResponse
import com.dalteza.fusionapplication.data.policy.Policy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsPresenter(
    private val interactor: SettingsInteractor,
    private val resourceWrapper: ResourceWrapper
) : BasePresenter(), SettingsInteractor.OnCallbackListener {

    /**
     * Every result is dropped silently while no screen is attached, because all calls go through
     * the safe-call operator.
     */
    var screen: Screen? = null
    /**
     * Ids of subscribed children collected while mapping groups, then replaced with the saved set
     * after each successful update.
     */
    private var currentInterestGroupIds: MutableList<String> = mutableListOf()
    /**
     * Ids built by the most recent save; they become the current ids only once the update
     * succeeds.
     */
    private var updatedInterestGroupIds: MutableList<String> = mutableListOf()
    /**
     * Maps a group name to its children's names and ids, so the option name a form field returns
     * can be turned back into a child id.
     */
    private var interestGroupMap: MutableMap<String, MutableMap<String, String>> = hashMapOf()
    /**
     * Pending consent sync; it is cancelled and replaced on each toggle so that only the last
     * change is synced.
     */
    private var syncJob: Job? = null

    interface Screen : RefreshDisplay {
        fun showInterestGroups(customFields: List<CustomField>)
        fun showInterestGroupsUpdatedMsg()
        fun handleGetInterestGroupFailure()
        fun presentFloors(floors: List<QuantityPriceOption>)
        fun handleGetFloorsFailure()
        fun presentMyLedger(data: WinHmsLedgerResponse)
        fun handleGetMyLedgerFailure()
    }

    fun onViewCreated() {
        interactor.getInterestGroups()
    }

    fun getDisplayFloors() {
        interactor.getFloors()
    }

    override fun onGetInterestGroupsSuccess(groups: List<Group>) {
        screen?.showInterestGroups(mapToCustomFields(groups))
    }

    /**
     * Form keys are group names and values carry option names in their first element; option names
     * missing from the map are skipped, including the None option.
     */
    fun saveSelectedInterestGroups(formFields: HashMap<String, FormFieldValue?>?) {
        updatedInterestGroupIds.clear()
        if (formFields.isNullOrEmpty().not()) {
            // ListValue comes from checkbox groups and may hold several options, while
            // SelectionValue holds a single choice.
            formFields?.forEach { field ->
                if (field.value is FormFieldValue.ListValue) {
                    (field.value as FormFieldValue.ListValue).data
                        .forEach { value ->
                            if (interestGroupMap[field.key]?.containsKey(value.first) == true) {
                                updatedInterestGroupIds.add(
                                    interestGroupMap[field.key]?.get(value.first) ?: ""
                                )
                            }
                        }
                } else if (field.value is FormFieldValue.SelectionValue) {
                    val value = field.value as FormFieldValue.SelectionValue
                    if (interestGroupMap[field.key]?.containsKey(value.data.first) == true) {
                        updatedInterestGroupIds.add(
                            interestGroupMap[field.key]?.get(value.data.first) ?: ""
                        )
                    }
                }
            }
        }
        // Mutual containsAll compares the lists as sets, so order and duplicates are ignored; for
        // example, current [a, b] and updated [b, a] send no request and only show the message.
        if (currentInterestGroupIds.containsAll(updatedInterestGroupIds) &&
            updatedInterestGroupIds.containsAll(currentInterestGroupIds)
        ) {
            screen?.showInterestGroupsUpdatedMsg()
        } else {
            // Loading is hidden again in onInterestGroupsUpdated or onUpdateInterestGroupsFailure.
            screen?.showLoading()
            interactor.updateInterestGroups(updatedInterestGroupIds.toList())
        }
    }

    private fun mapToCustomFields(interestGroups: List<Group>): List<CustomField> {
        // Shared positional settings used for every interest group field.
        val customFieldSettings = CustomFieldSettings(
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            true
        )
        val customFields = mutableListOf<CustomField>()
        interestGroups.indices.forEach { i ->
            val customFieldOptions: MutableList<CustomFieldOption> = mutableListOf()
            // A group with null children still becomes a field, but with no options and no map
            // entry.
            if (interestGroups[i].children != null) {
                val groupMap = mutableMapOf<String, String>()
                // Single-choice groups get a None option with id -1 that starts selected when no
                // child is subscribed; because its name is not in the map, choosing it saves no id
                // for that group.
                if (interestGroups[i].allowMultipleSelections.not()) {
                    customFieldOptions.add(
                        CustomFieldOption(
                            resourceWrapper.getString(R.string.none),
                            settings = CustomFieldOptionSetting(
                                addon = null,
                                description = null,
                                id = "-1",
                                selected = interestGroups[i].children?.any { it.isUserSubscribed } != true
                            )
                        )
                    )
                }
                interestGroups[i].children?.forEach { child ->
                    customFieldOptions.add(
                        CustomFieldOption(
                            child.name,
                            settings = CustomFieldOptionSetting(
                                addon = null,
                                description = null,
                                id = child.id,
                                selected = child.isUserSubscribed
                            )
                        )
                    )
                    if (child.isUserSubscribed) {
                        currentInterestGroupIds.add(child.id)
                    }
                    groupMap[child.name] = child.id
                }
                // A null group name is stored under an empty key, matching the empty field name
                // used below.
                interestGroupMap[interestGroups[i].name ?: ""] = groupMap
            }
            customFields.add(
                CustomField(
                    name = interestGroups[i].name ?: "",
                    type = if (interestGroups[i].allowMultipleSelections) CustomFieldType.CHECKBOX else CustomFieldType.SELECT,
                    label = interestGroups[i].name ?: "",
                    settings = CustomFieldAttributes(
                        options = customFieldOptions,
                        settings = customFieldSettings
                    )
                )
            )
        }
        return customFields
    }

    fun updateDefaultFloor(id: Int) {
        interactor.updateDefaultFloor(id)
    }

    override fun onGetInterestGroupsFailure() {
        screen?.hideLoading()
        screen?.handleGetInterestGroupFailure()
    }

    /**
     * Copying the saved ids makes later saves compare against what the server now holds.
     */
    override fun onInterestGroupsUpdated() {
        screen?.hideLoading()
        currentInterestGroupIds.clear()
        currentInterestGroupIds.addAll(updatedInterestGroupIds)
        screen?.showInterestGroupsUpdatedMsg()
    }

    override fun onUpdateInterestGroupsFailure(errorMessage: String?) {
        screen?.hideLoading()
        screen?.showError(errorMessage)
    }

    /**
     * Marks one floor as selected: the floor whose id matches the parsed default, or the first
     * floor if the default is blank or matches nothing.
     */
    override fun onGetFloorsSuccess(floors: List<Floor>, defaultFloor: String?) {
        val selectedId = defaultFloor?.toIntOrNull()
        val hasSelectedFloor = floors.any { it.id == selectedId }

        val optionParams = floors.mapIndexed { index, floor ->
            when {
                // For floors with ids 3 and 5, a default of "7" selects floor 3, while a default
                // of "5" selects floor 5 and leaves the first floor unselected.
                index == 0 && (defaultFloor.isNullOrBlank() || !hasSelectedFloor) -> {
                    QuantityPriceOption(floor.id, floor.name, true)
                }
                else -> {
                    QuantityPriceOption(floor.id, floor.name, selectedId == floor.id)
                }
            }
        }

        screen?.presentFloors(optionParams)
    }

    override fun onGetFloorsFailure() {
        screen?.handleGetFloorsFailure()
    }

    fun getMyLedger(buildingId: String) {
        interactor.getMyLedger(buildingId)
    }

    override fun onGetMyLedgerSuccess(data: WinHmsLedgerResponse) {
        screen?.presentMyLedger(data)
    }

    override fun onGetMyLedgerFailure() {
        screen?.handleGetMyLedgerFailure()
    }

    /* PRIVACY POLICY */
    fun updateMarketingConsent(
        marketingPolicy: Policy,
        accepted: Boolean,
        fragmentLifecycle: Lifecycle
    ) {
        // Each toggle cancels the pending job, so only a change left alone for 500 ms is synced;
        // the lifecycle scope also cancels the job when the fragment is destroyed.
        syncJob?.cancel()
        syncJob = fragmentLifecycle.coroutineScope.launch {
            delay(500) // we wait for user to change the toggle before we sync
            val isMarketingAccepted = marketingPolicy.accepted()
            // The policy is written and synced only when the toggle differs from the stored
            // acceptance, so toggling back and forth within the delay sends nothing.
            if (isMarketingAccepted != accepted) {
                marketingPolicy.accept(accepted)
                // The lifecycle scope is passed along so that the error callback can reach the
                // screen on the main thread.
                syncMarketing(marketingPolicy, fragmentLifecycle.coroutineScope)
            }
        }
    }

    private fun syncMarketing(marketingPolicy: Policy, coroutineScope: CoroutineScope) {
        // Reads the full policy set, replaces only the marketing policy, then saves and syncs the
        // whole set.
        val policies = PolicyProvider.getInstance().getPolicies()
        policies.marketingPolicy = marketingPolicy
        PolicyProvider.getInstance()
            .saveAndSyncToServer(policies, object : RequestListener<String?> {
                override fun onError(errorResponse: ErrorResponse) {
                    // The callback thread is not known here, so the error is posted to the main
                    // dispatcher before it touches the screen.
                    coroutineScope.launch(Dispatchers.Main) {
                        screen?.showError(errorResponse.errorMessage)
                    }
                }

                // Success needs no screen update, because the toggle already shows the new state.
                override fun onSuccess(data: String?) {}
            })
    }

    companion object
}
