/*
 * Wraps two injected remote services with Braxos sign-in, profile, location and car-call logic,
 * and turns each reply into a Resource that is a success, a loading state or a typed failure.
 * provision and verifyUser run in the background and publish every state to their own StateFlow,
 * which callers observe and reset. The other public methods are suspend functions that return
 * their Resource directly. Stored tokens and the completed profile are kept as Gson JSON through
 * SharedPrefWrapper. hasTokenExpired and getError turn error codes and texts into failures.
 */
package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.Resource
import com.google.gson.Gson
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen

/**
 * Gson serves two jobs here: it turns request objects into JsonObject bodies and turns responses
 * into the JSON strings saved as auth state.
 */
class BraxosRepository @Inject constructor(
    private val hostService: BraxosHostService,
    private val apiService: BraxosApiService,
    private val gson: Gson,
) {

    /**
     * Starts as Loading with no payload; provision overwrites it with each state it emits, and
     * resetProvisionFlow puts it back.
     */
    private val _provisionFlow = MutableStateFlow<Resource<Long>>(Resource.Loading())
    val provisionFlow: StateFlow<Resource<Long>> = _provisionFlow

    /**
     * The initial Loading carries 0L, so observers can tell it apart from the Loading that
     * verifyUser emits, which carries the current time.
     */
    private val _userVerificationFlow = MutableStateFlow<Resource<Long>>(Resource.Loading(0L))
    val userVerificationFlow: StateFlow<Resource<Long>> = _userVerificationFlow

    /**
     * Returns the flow to its initial value so a later observer does not see the last provisioning
     * result.
     */
    fun resetProvisionFlow() {
        _provisionFlow.value = Resource.Loading()
    }

    fun resetUserVerificationFlow() {
        _userVerificationFlow.value = Resource.Loading(0L)
    }

    // An expired token is reported as a 400/401 error whose body mentions "expired"
    private fun hasTokenExpired(code: Int?, body: String?): Boolean =
        HTTP_STATUS_TOKEN_EXPIRY.contains(code) && (body ?: "")
            .contains("expired", true)

    /**
     * Resolves to NotRegistered when no tokens are stored. Otherwise it posts the stored tokens
     * and saves the response under the provider key, but only if the call succeeds and the reply
     * has no error. If the body is missing, or the error does not mean expiry, the result is the
     * generic refresh failure.
     */
    private suspend fun refreshToken(sharedPrefWrapper: SharedPrefWrapper): Resource<Long> =
        getStoredBraxosTokens(sharedPrefWrapper, gson)?.let {
            val request = gson.toJsonTree(it).asJsonObject
            val response = apiService.refreshTokens(request)
            response.body()?.let {
                when {
                    response.isSuccessful && it.error == null -> {
                        sharedPrefWrapper.saveAuthState(
                            BRAXOS_PROVIDER_NAME,
                            gson.toJson(it)
                        )
                        Resource.Success(System.currentTimeMillis())
                    }
                    // Expiry is only checked on a successful HTTP response; a failed one has no
                    // parsed body here and drops through to else.
                    response.isSuccessful && hasTokenExpired(it.error?.code, it.error?.body) ->
                        Resource.Failure(BraxosRefreshTokenExpiredException())
                    else ->
                        Resource.Failure(BraxosRefreshTokenException())
                }
            } ?: Resource.Failure(BraxosRefreshTokenException())
        } ?: Resource.Failure(BraxosNotRegisteredException())

    /**
     * A stored profile marked completed ends the call without any network request. Otherwise the
     * fresh profile is cached only when completed, and a missing body counts as not matched.
     */
    private suspend fun retrieveProfile(sharedPrefWrapper: SharedPrefWrapper): Resource<Long> {
        getStoredBraxosProfile(sharedPrefWrapper, gson)?.let {
            if (it.completed)
                return Resource.Success(System.currentTimeMillis())
        }

        val response = apiService.getProfile()
        if (!response.isSuccessful) {
            // A non-2xx reply goes through getError with the HTTP code and status message, so a
            // 400 or 401 only counts as expiry when the message mentions the email verification
            // code.
            return getError(response.code(), response.message())
        }

        response.body()?.let {
            return if (it.completed) {
                sharedPrefWrapper.saveAuthState(
                    BRAXOS_PROFILE_NAME,
                    gson.toJson(it)
                )
                Resource.Success(System.currentTimeMillis())
            } else
                if (hasTokenExpired(it.error?.code, it.error?.body)) {
                    Resource.Failure(BraxosRefreshTokenExpiredException())
                } else {
                    Resource.Failure(BraxosProfileNotMatchedException())
                }
        }

        return Resource.Failure(BraxosProfileNotMatchedException())
    }

    /**
     * The profile is only fetched after the token refresh succeeds; any other refresh result is
     * published as it is and ends the flow. Each call launches in a fresh CoroutineScope on IO.
     */
    fun provision(sharedPrefWrapper: SharedPrefWrapper) {
        flow {
            emit(Resource.Loading())
            val refreshTokenResource = refreshToken(sharedPrefWrapper)
            if (refreshTokenResource !is Resource.Success<Long>) {
                emit(refreshTokenResource)
                return@flow
            }
            emit(retrieveProfile(sharedPrefWrapper))
        }.flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt ->
                if (cause is IOException && attempt < AppConsts.MAX_RETRY) {
                    return@retryWhen true
                } else {
                    return@retryWhen false
                }
            }
            .catch { e ->
                emit(Resource.Failure(e))
            }
            .onEach { _provisionFlow.value = it }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * Status matches "success" in any letter case. A missing body calls getError(null, null),
     * which yields a plain Exception with an empty message.
     */
    fun verifyUser(buildingId: String) {
        flow {
            emit(Resource.Loading(System.currentTimeMillis()))
            val request = BraxosHostRequest(
                "Braxos",
                "requestUserVerification",
                buildingId
            )
            with(hostService.requestUserVerification(gson.toJsonTree(request).asJsonObject)) {
                val resource: Resource<Long> = body()?.let {
                    if (it.status?.toLowerCase(Locale.ROOT) == "success") {
                        Resource.Success(System.currentTimeMillis())
                    } else {
                        getError(it.statusCode, it.errorMessage)
                    }
                } ?: getError(
                    null,
                    null
                )
                emit(resource)
            }
        }.flowOn(Dispatchers.IO)
            .retryWhen { cause, attempt ->
                if (cause is IOException && attempt < AppConsts.MAX_RETRY) {
                    return@retryWhen true
                } else {
                    return@retryWhen false
                }
            }
            .catch { e ->
                emit(Resource.Failure(e))
            }
            .onEach { _userVerificationFlow.value = it }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /**
     * Not wrapped in a flow, so exceptions from the host call reach the caller. A successful reply
     * with tokens saves them under the provider key and then returns the retrieveProfile result. A
     * successful reply without tokens gives BraxosException(null).
     */
    suspend fun verifyPin(
        sharedPrefWrapper: SharedPrefWrapper,
        buildingId: String,
        pin: String
    ): Resource<Long> {
        val request = BraxosHostRequest(
            "Braxos",
            "validateCode",
            buildingId,
            pin
        )
        with(hostService.validateCode(gson.toJsonTree(request).asJsonObject)) {
            return body()?.let {
                if (it.status?.toLowerCase(Locale.ROOT) == "success") {
                    it.data?.tokens?.let {
                        sharedPrefWrapper.saveAuthState(
                            BRAXOS_PROVIDER_NAME,
                            gson.toJson(it)
                        )
                        return retrieveProfile(sharedPrefWrapper)
                    } ?: Resource.Failure(BraxosException(null))
                } else {
                    return getError(it.statusCode, it.errorMessage)
                }
            } ?: getError(
                null,
                null
            )
        }
    }

    // Maps an error code and message to the matching Braxos failure
    internal fun <T> getError(code: Int?, message: String?): Resource.Failure<T> = Resource.Failure(
        if (
            HTTP_STATUS_TOKEN_EXPIRY.contains(code) &&
            (message ?: "").contains("email verification code", ignoreCase = true)
        )
            BraxosInvalidLinkingCodeException()
        else if (code != null && !message.isNullOrEmpty())
            BraxosException(code to message)
        else Exception(message ?: "")
    )

    /**
     * Checks run in order: HTTP failure, expiry, then completion. For a 401 whose body says "email
     * verification code expired", expiry wins, so the result is RefreshTokenExpired, not
     * InvalidLinkingCode.
     */
    suspend fun updateProfile(profile: BraxosProfile): Resource<BraxosProfile> {
        with(apiService.updateProfile(profile)) {
            val result = body()
            return when {
                !isSuccessful -> getError(code(), message())

                hasTokenExpired(result?.error?.code, result?.error?.body) ->
                    Resource.Failure(BraxosRefreshTokenExpiredException())

                result?.completed == true -> Resource.Success(result)

                else -> getError(result?.error?.code, result?.error?.body)
            }
        }
    }

    /**
     * Wraps the code in a request object and then applies the same check order as updateProfile.
     */
    suspend fun submitLinkingCode(code: String): Resource<BraxosProfile> {
        val request = BraxosProfileCodeRequest(code)
        with(apiService.verifyEmailCode(gson.toJsonTree(request).asJsonObject)) {
            val result = body()
            return when {
                !isSuccessful -> getError(code(), message())

                hasTokenExpired(result?.error?.code, result?.error?.body) ->
                    Resource.Failure(BraxosRefreshTokenExpiredException())

                result?.completed == true -> Resource.Success(result)

                else -> getError(result?.error?.code, result?.error?.body)
            }
        }
    }

    /**
     * A null beacon skips the network call and yields EmptyLocation.
     */
    suspend fun getLocations(braxosBeacon: BraxosBeacon?): Resource<List<BraxosCarGroup>> {
        braxosBeacon?.let {
            with(apiService.getLocations(it.battery, it.hmac)) {
                val result = body()
                return when {
                    !isSuccessful ->
                        getError(code(), message())

                    hasTokenExpired(result?.error?.code, result?.error?.body) ->
                        Resource.Failure(BraxosRefreshTokenExpiredException())

                    result?.data == null ->
                        Resource.Failure(BraxosEmptyLocationException())

                    else -> {
                        // Joins the car groups of every entry. With two entries holding 2 and 0
                        // groups the result is a list of 2; if all entries are empty, the result
                        // is EmptyLocation.
                        val carGroups = result.data.map { it.carGroups }.flatten()

                        if (carGroups.isEmpty())
                            Resource.Failure(BraxosEmptyLocationException())
                        else
                            Resource.Success(carGroups)
                    }
                }
            }
        }

        return Resource.Failure(BraxosEmptyLocationException())
    }

    suspend fun callElevator(
        beacon: BraxosBeacon?,
        destinationFloor: BraxosFloor
    ): Resource<Pair<String, String>> {
        // The request sends an empty string as its last field. A blank car in the reply falls to
        // getError; if the error fields are null too, the result is a plain Exception.
        beacon?.let {
            val request = BraxosCallRequest(
                it.battery,
                it.hmac,
                destinationFloor.floorId,
                ""
            )
            with(apiService.callCar(gson.toJsonTree(request).asJsonObject)) {
                val result = body()
                return when {
                    !isSuccessful ->
                        getError(code(), message())

                    hasTokenExpired(result?.error?.code, result?.error?.body) ->
                        Resource.Failure(BraxosRefreshTokenExpiredException())

                    result?.car.isNullOrBlank() ->
                        getError(result?.error?.code, result?.error?.body)

                    else ->
                        Resource.Success(
                            destinationFloor.floorMarking to result?.car.orEmpty()
                        )
                }
            }
        }

        // Reached only when the beacon is null.
        return Resource.Failure(Exception())
    }

    companion object {
        /**
         * These codes count as expiry in hasTokenExpired and as the invalid linking code case in
         * getError, each depending on the text.
         */
        private val HTTP_STATUS_TOKEN_EXPIRY = listOf(400, 401)
    }

}
