/*
 * Drives the splash screen's startup: it may fetch and choose an app configuration for a country,
 * then fires several parallel repository requests whose results land in private LiveData fields. A
 * MediatorLiveData, state, observes all of those fields and recomputes one combined Resource
 * through isLoading whenever any of them changes, so the screen only has to watch a single stream.
 * Which requests run, and how their results are combined, depends on whether the stored user
 * reports as registered. Each successful result is also saved through CbreConfig,
 * SharedPrefWrapper, AppUtil or PolicyProvider. getAppConfiguration should run before getData,
 * because the unregistered path reads the country code of the configuration that it stores.
 */
package com.dalteza.fusionapplication.feature.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.AuthModel
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ClientModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.model.response.AppConfiguration
import com.dalteza.fusionapplication.data.model.response.AppMenuResponse
import com.dalteza.fusionapplication.data.repository.AppMenuRepository
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.data.repository.ConfigRepository
import com.dalteza.fusionapplication.data.repository.HomeRepository
import com.dalteza.fusionapplication.feature.home.model.HomeModel
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughModel
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughViewModel
import com.dalteza.fusionapplication.utility.AppUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

/**
 * Injected by Hilt, so its repositories, config holder and preference wrapper are supplied by the
 * dependency graph instead of being built here.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    private val appMenuRepository: AppMenuRepository,
    private val buildingRepository: BuildingRepository,
    private val configRepository: ConfigRepository,
    private val  cbreConfig : CbreConfig,
    private val sharedPrefWrapper: SharedPrefWrapper
): ViewModel() {

    /**
     * Full configuration list, restored from preferences at construction and replaced by
     * updateAppConfig after a fetch.
     */
    var configItems: ArrayList<AppConfiguration>? = null
    /**
     * Configuration chosen for the device's country; it is null when nothing is stored or when
     * determineConfig finds no match.
     */
    var selectedConfig: AppConfiguration? = null

    /**
     * Read from CbreConfig at construction and possibly null; getClientBuildings creates it on
     * success, and getEmailValidation updates its flag.
     */
    private var userModel: UserModel? = null

    /**
     * Reports only the configuration step and is separate from state; it stays Loading until
     * getAppConfiguration or its fetch posts a result.
     */
    private val _appConfigurationData = MutableLiveData<Resource<LaunchState>>(Resource.Loading())
    val appConfigurationData: LiveData<Resource<LaunchState>> = _appConfigurationData

    /**
     * Every request field starts as Loading, so isLoading keeps reporting Loading until the
     * requests it checks have posted. Fields for requests the current path never issues stay
     * Loading, and isLoading ignores them on that path.
     */
    private val homeData = MutableLiveData<Resource<HomeModel>>(Resource.Loading())
    private val authData = MutableLiveData<Resource<AuthModel>>(Resource.Loading())
    private val walkThroughData = MutableLiveData<Resource<ArrayList<WalkthroughViewModel>>>(Resource.Loading())
    private val clientData = MutableLiveData<Resource<ClientModel>>(Resource.Loading())
    private val themeData = MutableLiveData<Resource<ThemeModelResponseData>>(Resource.Loading())
    private val appMenuData = MutableLiveData<Resource<AppMenuResponse>>(Resource.Loading())
    private val buildingData = MutableLiveData<Resource<BuildingDataModel>>(Resource.Loading())

    /**
     * The combined launch result the screen observes, fed by all seven request fields.
     */
    val state = MediatorLiveData<Resource<LaunchState>>()

    init {
        configItems = if (sharedPrefWrapper.hasConfigData()) {
            sharedPrefWrapper.allConfigData
        } else {
            null
        }
        selectedConfig = if (sharedPrefWrapper.hasConfigData()) {
            sharedPrefWrapper.configData
        } else {
            null
        }

        userModel = cbreConfig.getUserDetails()

        // State starts as Loading before any source is attached. MediatorLiveData only observes
        // its sources while it has an active observer, and then each source's current value
        // triggers a recomputation.
        state.value = Resource.Loading()
        // Every source runs the same recomputation, so each emitted value reflects all fields, not
        // just the one that changed.
        state.addSource(homeData) { state.value = isLoading() }
        state.addSource(authData) { state.value = isLoading() }
        state.addSource(walkThroughData) { state.value = isLoading() }
        state.addSource(clientData) { state.value = isLoading() }
        state.addSource(themeData) { state.value = isLoading() }
        state.addSource(appMenuData) { state.value = isLoading() }
        state.addSource(buildingData) { state.value = isLoading() }
    }

    /**
     * Nullable Boolean, so callers compare it with == true; a missing user or a null answer counts
     * as not registered.
     */
    private val isRegistered
        get() = userModel?.isRegistered()

    /**
     * When the app finder is on and the user is not registered, the result waits for the network
     * fetch. In every other case it succeeds at once and keeps whatever configuration was already
     * stored.
     */
    fun getAppConfiguration(countryIso: String) {
        if (!Config.USE_APP_FINDER || isRegistered == true) {
            // App finder not used or user already registered, so skip.
            _appConfigurationData.value = Resource.Success(LaunchState.AppConfiguration)
        } else {
            fetchAppConfiguration(countryIso)
        }
    }

    /**
     * Chooses between the two request sets, and isLoading applies the same registered test to
     * decide which fields to combine.
     */
    fun getData(latitude: Double?, longitude: Double?) {

        if (isRegistered == true) {
            getLoggedInData()
        } else {
            getNewUserData(latitude, longitude)
        }
    }

    /**
     * The whole list is always persisted, but the single stored configuration is only overwritten
     * when a match is found. With no match, selectedConfig becomes null while the previously
     * stored configuration stays in preferences.
     */
    private fun updateAppConfig(countryIso: String, data: ArrayList<AppConfiguration>) {
        configItems = data
        sharedPrefWrapper.storeAllConfigData(data)

        val configuration = determineConfig(countryIso, data)?.also { configuration ->
            sharedPrefWrapper.storeConfigData(configuration)
            AppUtil.updateConfig(configuration)
        }
        selectedConfig = configuration
    }

    /**
     * Both scans run from the end of the list, so the last qualifying entry wins. Example: for
     * [A(GB, default), B(US), C(gb)], "GB" gives C because the comparison ignores case, "FR" falls
     * back to default A, and a list with no default gives null.
     */
    private fun determineConfig(countryIso: String, data: ArrayList<AppConfiguration>): AppConfiguration? {
        var result: AppConfiguration? = null
        for (i in (data.size - 1) downTo 0) {
            val configuration = data[i]
            // First look for a countryCode match highest up the array
            if (countryIso.equals(configuration.countryCode, true)) {
                result = configuration
                break
            }
        }

        if (result == null) {
            // No countryCode match - so see if there's a default entry:
            for (i in (data.size - 1) downTo 0) {
                val configuration = data[i]
                if (configuration.isDefault) {
                    result = configuration
                    break
                }
            }
        }
        return result
    }

    /**
     * A null or empty list counts as a failure, and the failure message records whether the list
     * was null rather than empty.
     */
    private fun fetchAppConfiguration(countryIso: String) {
        configRepository.getAppConfigurations(object : RequestListener<ArrayList<AppConfiguration>> {
            override fun onSuccess(data: ArrayList<AppConfiguration>?) {
                // Only a non-empty list reaches updateAppConfig, so determineConfig never scans an
                // empty array from here.
                if (data.isNullOrEmpty()) {
                    _appConfigurationData.value = Resource.Failure(Throwable("getAppConfigurations success but returned invalid list: ${data == null}"))
                } else {
                    updateAppConfig(countryIso, data)
                    _appConfigurationData.value = Resource.Success(LaunchState.AppConfiguration)
                }
            }

            override fun onError(errorResponse: ErrorResponse) {
                _appConfigurationData.value = Resource.Failure(Throwable("getAppConfigurations failed ${errorResponse.errorCode} : ${errorResponse.errorMessage}"))
            }
        })
    }

    /**
     * The four main requests always run; the email check is added only while the stored flag is
     * "0", matching the condition isLoading uses to wait for authData.
     */
    private fun getLoggedInData() {
        getAppMenuData()
        getBuildingData()
        getClientTheme()
        getHomeData()

        if (userModel?.isEmailValidated == "0") {
            getEmailValidation()
        }
    }

    /**
     * The theme request here is keyed by the app UUID, while the logged-in path calls
     * getClientTheme with a null key.
     */
    private fun getNewUserData(latitude: Double?, longitude: Double?) {
        getClientBuildings(latitude, longitude)
        getWalkthrough()
        getClientTheme(cbreConfig.getAppUUID())
    }

    /**
     * The order of the when branches sets the priority. For a registered user, any failure beats
     * loading, and the first failing field in this order supplies the throwable even if other
     * requests are still running. Success (Home) is returned only when none of the checked fields
     * is failed or loading.
     */
    fun isLoading(): Resource<LaunchState> {
        return if (isRegistered == true) {
            when {
                homeData.value is Resource.Failure -> Resource.Failure((homeData.value as Resource.Failure).throwable)
                themeData.value is Resource.Failure -> Resource.Failure((themeData.value as Resource.Failure).throwable)
                appMenuData.value is Resource.Failure -> Resource.Failure((appMenuData.value as Resource.Failure).throwable)
                buildingData.value is Resource.Failure -> Resource.Failure((buildingData.value as Resource.Failure).throwable)
                // authData counts only while the flag is "0". After getEmailValidation succeeds it
                // copies the server's flag into userModel, so auth may then be dropped from the
                // check.
                userModel?.isEmailValidated == "0" && authData.value is Resource.Failure -> Resource.Failure((authData.value as Resource.Failure).throwable)
                homeData.value is Resource.Loading || themeData.value is Resource.Loading || appMenuData.value is Resource.Loading || buildingData.value is Resource.Loading || (userModel?.isEmailValidated == "0" && authData.value is Resource.Loading) -> Resource.Loading()
                else -> Resource.Success(LaunchState.Home)
            }
        } else {
            // On the unregistered path themeData only delays the result while it is Loading; its
            // other states do not change which branch is chosen.
            val walkthrough = walkThroughData.value
            val registration = clientData.value

            when {
                themeData.value is Resource.Loading ||
                        walkthrough is Resource.Loading ||
                        registration is Resource.Loading -> {
                    Resource.Loading()
                }
                // This Failure carries no throwable, so the cause from parseError is not passed on
                // for these two fields.
                registration is Resource.Failure ||
                        walkthrough is Resource.Failure -> {
                    Resource.Failure()
                }
                // Walkthrough is shown only when it has at least one step. Example: walkthrough
                // Success with an empty list and registration Success skips this branch and yields
                // Registration.
                walkthrough is Resource.Success &&
                        walkthrough.data.isNotEmpty() &&
                        registration is Resource.Success -> {
                    Resource.Success(LaunchState.Walkthrough(walkthrough.data, registration.data))
                }
                registration is Resource.Success -> {
                    Resource.Success(LaunchState.Registration(registration.data))
                }
                else -> Resource.Loading()
            }
        }
    }

    /**
     * A null key is the default and is used for registered users.
     */
    private fun getClientTheme(key: String? = null) {
        buildingRepository.getClientTheme(key, object : RequestListener<ThemeModelResponseData> {
            override fun onSuccess(data: ThemeModelResponseData?) {
                if (data != null) {
                    cbreConfig.saveTheme(data)
                    themeData.value = Resource.Success(data)
                } else {
                    themeData.value = Resource.Failure()
                }
            }
            override fun onError(errorResponse: ErrorResponse) {
                themeData.value = parseError(errorResponse)
            }
        })
    }

    /**
     * The user profile is saved from the building response before the building data itself is
     * sanitised and stored.
     */
    private fun getBuildingData() {
        buildingRepository.getBuildingData(object : RequestListener<BuildingDataModel> {
            override fun onSuccess(data: BuildingDataModel?) {
                if (data != null) {
                    AppUtil.saveUserProfile(
                        cbreConfig,
                        data.userFirstName,
                        data.userLastName,
                        data.userMobileNumber,
                        data.userEmail,
                        data.userCanToggleBuilding
                    )
                    // Runs before saveBuildingData and before the policy step below.
                    AppUtil.sanitiseBuildingData(data)
                    cbreConfig.saveBuildingData(data)

                    // Process building policies
                    data.policy?.let { buildingPolicies ->
                        val policies = buildingPolicies.convertToPolicies(FoodAndBevUtil.extractVendorPolicies(data.vendorList))
                        // Building policies are converted together with vendor policies extracted
                        // from the same response's vendor list before they replace the provider's
                        // policies.
                        PolicyProvider.getInstance().updatePolicies(policies)
                    }

                    // The value is set only after the data is saved, so when isLoading reports
                    // Home, the saved data is already in CbreConfig.
                    buildingData.value = Resource.Success(data)
                } else {
                    buildingData.value = Resource.Failure()
                }
            }
            override fun onError(errorResponse: ErrorResponse) {
                buildingData.value = parseError(errorResponse)
            }
        })
    }

    /**
     * Only the menu list is saved to CbreConfig, but the whole response goes into appMenuData.
     */
    private fun getAppMenuData() {
        appMenuRepository.getAppMenu(object : RequestListener<AppMenuResponse> {
            override fun onSuccess(data: AppMenuResponse?) {
                if (data != null) {
                    cbreConfig.saveAppMenuData(data.menuList)
                    appMenuData.value = Resource.Success(data)
                } else {
                    appMenuData.value = Resource.Failure()
                }
            }
            override fun onError(errorResponse: ErrorResponse) {
                appMenuData.value = parseError(errorResponse)
            }
        })
    }

    /**
     * The home model is stored in CbreConfig before the field is updated, like the other loaders.
     */
    private fun getHomeData() {
        homeRepository.getHome(object : RequestListener<HomeModel> {
            override fun onSuccess(data: HomeModel?) {
                if (data != null) {
                    cbreConfig.setHomeModel(data)
                    homeData.value = Resource.Success(data)
                } else {
                    homeData.value = Resource.Failure()
                }
            }
            override fun onError(errorResponse: ErrorResponse) {
                homeData.value = parseError(errorResponse)
            }
        })
    }

    /**
     * If userModel is null, the safe call skips the flag copy and saveUserDetails receives null.
     */
    private fun getEmailValidation() {
        buildingRepository.getEmailValidation(object : RequestListener<AuthModel> {
            override fun onSuccess(data: AuthModel?) {
                if (data != null) {
                    userModel?.isEmailValidated = data.isEmailValidated
                    cbreConfig.saveUserDetails(userModel)
                    cbreConfig.saveEmailValidation(data)
                    authData.value = Resource.Success(data)
                } else {
                    authData.value = Resource.Failure()
                }
            }
            override fun onError(errorResponse: ErrorResponse) {
                authData.value = parseError(errorResponse)
            }
        })
    }

    /**
     * Each returned step becomes a WalkthroughViewModel built from its icon, image, title and
     * body; zero steps give an empty list, which isLoading treats as no walkthrough.
     */
    private fun getWalkthrough() {
        buildingRepository.getWalkthrough(cbreConfig.getAppUUID(), object : RequestListener<WalkthroughModel> {
            override fun onSuccess(data: WalkthroughModel?) {
                if (data != null) {
                    walkThroughData.value = Resource.Success(
                        ArrayList(data.steps.map {
                                WalkthroughViewModel(
                                    it.icon_url,
                                    it.image_url,
                                    it.title,
                                    it.body
                                )
                            })
                    )
                } else {
                    walkThroughData.value = Resource.Failure()
                }
            }
            override fun onError(errorResponse: ErrorResponse) {
                walkThroughData.value = parseError(errorResponse)
            }
        })
    }

    private fun getClientBuildings(latitude: Double?, longitude: Double?) {
        // Sends the country code of the stored configuration, or null when none has been stored
        // yet.
        buildingRepository.getClientBuildings(cbreConfig.getAppUUID(), latitude, longitude, sharedPrefWrapper.configData?.countryCode, object : RequestListener<ClientModel> {
            override fun onSuccess(data: ClientModel?) {
                if (data != null) {
                    // A new user has no stored model yet, so one is created to carry the returned
                    // auth token into CbreConfig.
                    if (userModel == null) { userModel = UserModel() }
                    userModel?.authToken = data.authToken
                    cbreConfig.saveUserDetails(userModel)
                    clientData.value = Resource.Success(data)
                } else {
                    clientData.value = Resource.Failure()
                }
            }
            override fun onError(errorResponse: ErrorResponse) {
                clientData.value = parseError(errorResponse)
            }
        })
    }

    /**
     * Generic so each request field can take the failure directly. Every error is logged, and an
     * invalid-auth-key code is wrapped as Unregistered instead of a plain Throwable.
     */
    private fun <T>parseError(errorResponse: ErrorResponse) : Resource.Failure<T> {
        Timber.e(errorResponse.errorMessage)

        // Error code 604 marks an unregistered user
        return if (errorResponse.errorCode == AppConsts.STATUS_CODE_INVALID_AUTH_KEY) {
            Resource.Failure(Unregistered(errorResponse.errorMessage))
        } else {
            Resource.Failure(Throwable(errorResponse.errorMessage))
        }
    }
}
