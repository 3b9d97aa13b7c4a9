/*
 * Wraps the invite API calls in Resource values so callers get either a Success or a Failure
 * holding a SineExceptions type, never a raw response. Sites are enriched with tenancy, building
 * and address from the shared building config before they are returned. Every error path goes
 * through getGeneralExceptionResource unless a more specific case applies, such as an empty site
 * list or a 404.
 */
package com.dalteza.fusionapplication.feature.sine

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.Resource
import javax.inject.Inject

class SineRepository @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val api: SineApiService,
    private val config: CbreConfig,
) {
    suspend fun getSites(): Resource<List<SineSite>> {
        val response = api.getSites()
        return if (response.isSuccessful) {
            // A null body and an empty list are treated alike here: both give the empty-sites
            // failure instead of a success.
            val sites = response.body()?.sites

            if (!sites.isNullOrEmpty()) {
                // The API data is overwritten with the configured tenant, building name and
                // address, so all sites share the same building details.
                for (site in sites) {
                    site.tenancy = config.buildingData.tenant
                    site.building = config.buildingData.buildingName
                    site.address = config.buildingData.buildingAddress
                }
                Resource.Success(sites)
            } else {
                Resource.Failure(
                    SineExceptions.SineGetSitesEmptyException(
                        response.body()?.title ?: "",
                        response.body()?.detail ?: ""
                    )
                )
            }

        } else {
            // A 404 gets its own not-found exception, with empty strings where the title or detail
            // is missing; every other code falls back to the general exception.
            if (response.code() == 404) {
                Resource.Failure(
                    SineExceptions.SineGetSitesNotFoundException(
                        response.body()?.title ?: "",
                        response.body()?.detail ?: ""
                    )
                )
            } else {
                getGeneralExceptionResource<List<SineSite>>(
                    response.body()?.title,
                    response.body()?.detail
                )
            }
        }
    }

    suspend fun getInvites(): Resource<List<SineInvite>> {
        val response = api.getInvites()
        return if (response.isSuccessful) {
            // Unlike getSites, a missing or empty list here still counts as a success and yields
            // an empty list.
            val invites = response.body()?.invites ?: emptyList()
            Resource.Success(invites)
        } else {
            if (response.code() == 404) {
                // The 404 case reuses the sites not-found exception type.
                Resource.Failure(
                    SineExceptions.SineGetSitesNotFoundException(
                        response.body()?.title ?: "",
                        response.body()?.detail ?: ""
                    )
                )
            } else {
                getGeneralExceptionResource<List<SineInvite>>(
                    response.body()?.title,
                    response.body()?.detail
                )
            }
        }
    }

    suspend fun sendInvites(sendInviteData: SineInvite): Resource<SineCreateInviteResponse> {
        val response = api.sendInvite(sendInviteData)
        return if (response.isSuccessful) {
            val invite = response.body()
            // A 2xx response counts as a success only when successfulInvites is present; otherwise
            // it becomes a general failure.
            return if (invite?.successfulInvites != null)
                Resource.Success(invite)
            else getGeneralExceptionResource<SineCreateInviteResponse>(
                response.body()?.title,
                response.body()?.detail
            )

        } else {
            getGeneralExceptionResource(
                response.body()?.title,
                response.body()?.detail
            )
        }
    }

    suspend fun deleteInvite(inviteId: String): Resource<Unit> {
        val response = api.deleteInvite(inviteId)
        return if (response.isSuccessful) {
            // Any success code is enough, because no body is read.
            Resource.Success(Unit)
        } else {
            getGeneralExceptionResource<Unit>(
                response.body()?.title,
                response.body()?.detail
            )
        }
    }

    /**
     * A missing title falls back to the generic something-went-wrong text, and a missing detail to
     * the failed-request text, so the exception never carries null.
     */
    private fun <T> getGeneralExceptionResource(
        title: String?,
        detail: String?
    ): Resource.Failure<T> {
        return Resource.Failure(
            SineExceptions.SineGeneralException(
                title
                    ?: resourceProvider.getString(R.string.common_something_went_wrong),
                detail ?: resourceProvider.getString(R.string.common_failed_request)
            )
        )
    }
}
