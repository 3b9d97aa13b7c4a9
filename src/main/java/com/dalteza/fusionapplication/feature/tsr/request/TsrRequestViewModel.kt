/*
 * Sends a TSR job for the current building and turns the result into a confirmation screen model.
 * submitRequest sets Loading, converts its typed arguments into the repository's parameters and
 * calls the repository in viewModelScope. On success it passes the returned id to
 * buildConfirmation, which fills the model from string, drawable and colour resources. A caller
 * can set title to replace the default heading.
 */
package com.dalteza.fusionapplication.feature.tsr.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.tsr.Tenant
import com.dalteza.fusionapplication.data.repository.TsrRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class TsrRequestViewModel @Inject constructor(
    val repository: TsrRepository,
    val buildingDataModel: BuildingDataModel,
    val resources: ResourceProvider
) : ViewModel() {

    private val _state: MutableLiveData<Resource<ConfirmationScreenModel>> = MutableLiveData()

    val state: LiveData<Resource<ConfirmationScreenModel>> = _state
    /**
     * Optional heading override; null falls back to tsr_success_heading. It is read only when a
     * success arrives, so a value set after submitRequest but before the response still takes
     * effect.
     */
    var title: String? = null

    fun submitRequest(
        integration: String,
        tenant: Tenant,
        categoryId: String,
        subCategoryId: String,
        comment: String?,
        isRequest: Boolean,
        acceptsCharges: Boolean,
        photo: String
    ) {
        // Loading is published before launch, so the screen reflects the submission before the
        // network call suspends.
        _state.value = Resource.Loading()

        viewModelScope.launch {
            // The API takes string flags: "request" or "issue", and "1" or "0" for charges. A null
            // comment is sent as an empty string. The menu integration names the integration.
            val result = repository.submitRequest(
                buildingID = buildingDataModel.buildingID,
                integration = integration,
                tenantHash = tenant.hash,
                tenantId = tenant.id,
                categoryId = categoryId,
                subCategoryId = subCategoryId,
                description = comment.orEmpty(),
                jobType = if (isRequest) "request" else "issue",
                isTenantRecharge = if (acceptsCharges) "1" else "0",
                photo = photo
            )

            // The when covers both Failure and Success, so Loading is always replaced by one of
            // them once the call returns.
            _state.value = when (result) {
                is HostApi.Result.Failure -> {
                    // The reason's error message becomes the Throwable carried by Failure.
                    Resource.Failure(Throwable((result.reason as ErrorResponse).errorMessage))
                }
                is HostApi.Result.Success -> {
                    // The id returned by the repository is used as the reference number shown on
                    // the confirmation.
                    Resource.Success(buildConfirmation(result.value.id))
                }
            }
        }
    }

    private fun buildConfirmation(refNumber: String): ConfirmationScreenModel {
        // The title is resolved once into a local, so the heading and the dismiss label use the
        // same text.
        val title = title ?: resources.getString(R.string.tsr_success_heading)
        // The orderNumber uses the status_complete colour, and the image is the building success
        // drawable.
        return ConfirmationScreenModel(
            image = R.drawable.ic_tsr_building_success,
            title = title,
            subTitle = resources.getString(R.string.tsr_success_title),
            orderNumber = refNumber,
            orderNumberColorId = R.color.status_complete,
            message = resources.getString(R.string.tsr_success_prompt),
            actionText = resources.getString(R.string.tsr_success_cta),
            negativeActionText = resources.getString(R.string.tsr_success_dismiss, title)
        )
    }
}
