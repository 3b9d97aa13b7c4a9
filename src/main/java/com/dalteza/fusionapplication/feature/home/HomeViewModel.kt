/*
 * Drives the home screen by firing four configuration requests and one home-content request,
 * storing each configuration result in CbreConfig and folding them all into one Resource<HomeData>
 * on state. Each success callback marks its completion flag and calls emitResource. That method
 * publishes Failure if the home request failed, Success once every flag is set and the home model
 * maps to data, and Loading with any partial data otherwise. Configuration errors publish Failure
 * directly. refreshAppData is the entry point for a full reload, since it alone clears the flags,
 * while itemSelected separately carries taps on home items as SelectedWhatsNewItem values.
 */
package com.dalteza.fusionapplication.feature.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.AuthModel
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData
import com.dalteza.fusionapplication.data.model.response.AppMenuResponse
import com.dalteza.fusionapplication.data.repository.AppMenuRepository
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.data.repository.HomeRepository
import com.dalteza.fusionapplication.feature.home.adapters.HomeCarouselAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeCategoryAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeData
import com.dalteza.fusionapplication.feature.home.adapters.HomeNewsAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeNewsCarouselAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeSingleNewsAdapterItem
import com.dalteza.fusionapplication.feature.home.adapters.HomeWhatsNewAdapterItem
import com.dalteza.fusionapplication.feature.home.model.HomeModel
import com.dalteza.fusionapplication.feature.home.model.WhatsNewModel
import com.dalteza.fusionapplication.utility.AppUtil

class HomeViewModel(
    private val homeRepository: HomeRepository,
    private val appMenuRepository: AppMenuRepository,
    private val buildingRepository: BuildingRepository,
    private val cbreConfig: CbreConfig,
) : ViewModel() {

    // When each API has loaded in
    private var clientThemeComplete: Boolean = true
    private var userRolesComplete: Boolean = true
    private var buildingDataComplete: Boolean = true
    private var appMenuComplete: Boolean = true

    // Required by home screen
    private var homeModel: HomeModel? = null
    private var homeError: Throwable? = null
    /**
     * _state is written through value (setValue), which must happen on the main thread, so every
     * repository callback below relies on arriving there; only _itemSelected uses postValue.
     */
    private var _state: MutableLiveData<Resource<HomeData>> = MutableLiveData()
    val state: LiveData<Resource<HomeData>>
        get() = _state

    // Setup live data for item selected
    private val _itemSelected: MutableLiveData<SelectedWhatsNewItem> = MutableLiveData()
    /**
     * Emits the section link of whatever the user taps on the home screen, plus the id and
     * category when a single item was tapped.
     */
    val itemSelected: LiveData<SelectedWhatsNewItem>
        get() = _itemSelected

    /**
     * Flags are reset before any request starts, so an early callback cannot see flags from a
     * previous load and emit Success too soon. The requests are started without waiting on each
     * other, so their callbacks may arrive in any order.
     */
    fun refreshAppData() {
        clientThemeComplete = false
        userRolesComplete = false
        buildingDataComplete = false
        appMenuComplete = false

        // Plain Loading without data goes out first; emitResource later replaces it with Loading
        // carrying partial data, or with Success.
        _state.value = Resource.Loading()
        getClientTheme()
        getUserRoles()
        getBuildingData()
        getAppMenuData()
        getHomeData()
    }

    private fun getClientTheme() {
        buildingRepository.getClientTheme(listener = object : RequestListener<ThemeModelResponseData> {
            override fun onSuccess(data: ThemeModelResponseData?) {
                clientThemeComplete = true
                // A null body still counts as complete, so the screen is not held in Loading; the
                // stored theme is simply not touched.
                if (data != null) {
                    cbreConfig.saveTheme(data)
                }
                emitResource()
            }

            // Errors set Failure without calling emitResource, so a later success from another
            // request, which does call emitResource, replaces this Failure with Loading or
            // Success.
            override fun onError(errorResponse: ErrorResponse) {
                clientThemeComplete = true
                _state.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }

        })
    }

    private fun getUserRoles() {
        buildingRepository.getUserRoles(object : RequestListener<AuthModel> {
            override fun onSuccess(data: AuthModel?) {
                userRolesComplete = true
                if (data != null) {
                    cbreConfig.saveAuth(data)
                }
                emitResource()
            }

            override fun onError(errorResponse: ErrorResponse) {
                userRolesComplete = true
                _state.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }

        })
    }

    private fun getBuildingData() {
        buildingRepository.getBuildingData(object : RequestListener<BuildingDataModel> {
            override fun onSuccess(data: BuildingDataModel?) {
                buildingDataComplete = true
                // Only a non-null body is saved. On null the flag is still set and the state is
                // emitted all the same.
                data?.let {
                    AppUtil.saveUserProfile(
                        cbreConfig,
                        it.userFirstName,
                        it.userLastName,
                        it.userMobileNumber,
                        it.userEmail,
                        it.userCanToggleBuilding
                    )
                    // The profile fields are saved before sanitiseBuildingData runs and the
                    // building data after it, so only the stored building data reflects whatever
                    // that call changes.
                    AppUtil.sanitiseBuildingData(it)
                    cbreConfig.saveBuildingData(it)
                }
                emitResource()
            }

            override fun onError(errorResponse: ErrorResponse) {
                buildingDataComplete = true
                _state.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }
        })
    }

    private fun getAppMenuData() {
        appMenuRepository.getAppMenu(object : RequestListener<AppMenuResponse> {
            override fun onSuccess(data: AppMenuResponse?) {
                appMenuComplete = true
                data?.let {
                    // Only menuList is stored; other fields of the response are not kept.
                    cbreConfig.saveAppMenuData(data.menuList)
                }
                emitResource()
            }

            override fun onError(errorResponse: ErrorResponse) {
                appMenuComplete = true
                _state.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }
        })
    }

    /**
     * Public so the screen can reload home content alone; when the flags are already true from an
     * earlier load, a successful response goes straight to Success.
     */
    fun getHomeData() {
        this.homeModel = null
        this.homeError = null

        homeRepository.getHome(object : RequestListener<HomeModel> {
            override fun onSuccess(data: HomeModel?) {
                // A null body neither stores a model nor emits, so state stays at whatever was
                // last published, for example the Loading set by refreshAppData.
                data?.let {
                    homeModel = data
                    emitResource()
                }
            }

            override fun onError(errorResponse: ErrorResponse) {
                val error = Throwable(errorResponse.errorMessage)
                // Stored as well as published, so that later configuration callbacks keep
                // reporting this same Failure through emitResource instead of Loading or Success.
                homeError = error
                _state.value = Resource.Failure(error)
            }
        })
    }

    /**
     * Builds one home section from a group of items; the group's first model alone sets the
     * section title, link and layout. The list must be non-empty, since first() throws on an empty
     * one.
     */
    private fun mapToAdapterItem(models: List<WhatsNewModel>): HomeCategoryAdapterItem<out ViewBinding> {
        val firstModel = models.first()

        // View all reports only the section link, with null id and category, whereas an item tap
        // also passes that item's id and itemCategory.
        val viewAllOnClick: () -> Unit = {
            _itemSelected.postValue(SelectedWhatsNewItem(firstModel.linkTo, null, null))
        }

        // Example: a latest_news group of three models gives a news carousel of three
        // HomeNewsAdapterItem cards, and a group of one gives the same carousel holding one
        // HomeSingleNewsAdapterItem; any other link gives a HomeCarouselAdapterItem of
        // HomeWhatsNewAdapterItem cards.
        return if (firstModel.linkTo == "latest_news") {

            if (models.size > 1) {
                HomeNewsCarouselAdapterItem(
                    categoryTitle = firstModel.categoryHeading,
                    linkTo = firstModel.linkTo,
                    items = models.map {
                        // Each lambda captures its own model, so a tap reports that card's link,
                        // id and category rather than the first model's.
                        val onClick: () -> Unit = {
                            _itemSelected.postValue(
                                SelectedWhatsNewItem(
                                    it.linkTo,
                                    it.id,
                                    it.itemCategory
                                )
                            )
                        }

                        HomeNewsAdapterItem(
                            itemId = it.id,
                            titleText = it.title,
                            dateText = it.date,
                            backgroundImageURL = it.backgroundImageURL,
                            backgroundOnClick = onClick
                        )
                    },
                    viewAllOnClick = viewAllOnClick
                )
            } else {
                HomeNewsCarouselAdapterItem(
                    categoryTitle = firstModel.categoryHeading,
                    linkTo = firstModel.linkTo,
                    items = models.map {
                        val onClick: () -> Unit = {
                            _itemSelected.postValue(
                                SelectedWhatsNewItem(
                                    it.linkTo,
                                    it.id,
                                    it.itemCategory
                                )
                            )
                        }

                        HomeSingleNewsAdapterItem(
                            itemId = it.id,
                            titleText = it.title,
                            dateText = it.date,
                            backgroundImageURL = it.backgroundImageURL,
                            backgroundOnClick = onClick
                        )
                    },
                    viewAllOnClick = viewAllOnClick
                )
            }

        } else {
            HomeCarouselAdapterItem(
                categoryTitle = firstModel.categoryHeading,
                linkTo = firstModel.linkTo,
                items = models.map {
                    val onClick: () -> Unit = {
                        _itemSelected.postValue(
                            SelectedWhatsNewItem(
                                it.linkTo,
                                it.id,
                                it.itemCategory
                            )
                        )
                    }

                    HomeWhatsNewAdapterItem(
                        itemId = it.id,
                        titleText = it.title,
                        dateText = it.date,
                        backgroundImageURL = it.backgroundImageURL,
                        backgroundOnClick = onClick
                    )
                },
                viewAllOnClick = viewAllOnClick
            )
        }
    }

    /**
     * Returns null only for a null model; a missing featured list still yields HomeData, with no
     * sections but with the banners.
     */
    fun mapToHomeData(homeModel: HomeModel?): HomeData? {
        return homeModel?.let {
            val banners = it.banners

            // mapToAdapterItem never returns null, so every featured group becomes exactly one
            // section, in the same order.
            val homeCategories = it.featured?.mapNotNull { model ->
                mapToAdapterItem(model)
            } ?: emptyList()

            HomeData(
                featured = homeCategories,
                banners = banners
            )
        }
    }

    // If every loading is finished emit Success(homeData)
    private fun emitResource() {
        // A stored home error takes precedence over every flag, so once the home request fails,
        // each later configuration success republishes that Failure.
        homeError?.let {
            _state.value = Resource.Failure(it)
            return
        }

        val homeData = homeModel?.let {
            mapToHomeData(it)
        }

        // Example: theme, roles and building done, menu still pending and home mapped gives
        // Loading(homeData); all four done but home not yet loaded gives Loading(null); all done
        // and home mapped gives Success.
        _state.value = if (
            clientThemeComplete &&
            userRolesComplete &&
            buildingDataComplete &&
            appMenuComplete &&
            homeData != null
        ) {
            Resource.Success(homeData)
        } else {
            Resource.Loading(homeData)
        }
    }
}
