package com.dalteza.fusionapplication.commercetest

import android.os.Looper
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.di.ApplicationModule
import com.dalteza.fusionapplication.feature.ordering.utils.FoodAndBevUtil
import com.dalteza.fusionapplication.utility.AppUtil
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Test support for the commerce and bookings tests: a fresh backend stand-in per test, the app
 * pointed at it, the seeded user signed in and the building data loaded as the splash loads it.
 */
object SignedIn {
    private var server: BackendServer? = null

    val app: CbreApplication get() = RuntimeEnvironment.getApplication() as CbreApplication

    fun server(): BackendServer = server!!

    fun start(): BuildingDataModel {
        // The app's release tree reports errors to Crashlytics, an outside service that has no
        // configuration here; the tests log nowhere.
        Timber.uprootAll()
        // The last test's stand-in keeps running: requests it still has in flight end normally
        // instead of holding one of the app's few network threads until their timeout.
        val s = BackendServer().start()
        server = s
        System.setProperty("app.base.url", s.baseUrl())
        Config.BASE_URL = s.baseUrl()
        AppConsts.BASE_URL = s.baseUrl()
        AppConsts.BASE_URL_API = s.baseUrl() + AppConsts.API_POSTFIX
        app.cbreConfig.saveUserDetails(UserModel().apply {
            authToken = "demo-user-token"
            firstName = "Dana"
            lastName = "Demo"
            emailAddress = "dana@northwind.test"
            isEmailValidated = "1"
        })
        var building: BuildingDataModel? = null
        var error: ErrorResponse? = null
        BuildingRepository().getBuildingData(object : RequestListener<BuildingDataModel> {
            override fun onSuccess(data: BuildingDataModel?) { building = data }
            override fun onError(errorResponse: ErrorResponse) { error = errorResponse }
        })
        await("building data") { building ?: error?.let { throw AssertionError(it.errorMessage) } }
        // As the splash stores it: sanitised, saved, and its policies handed to the policy provider.
        val data = building!!
        AppUtil.sanitiseBuildingData(data)
        app.cbreConfig.saveBuildingData(data)
        data.policy?.let {
            PolicyProvider.getInstance().updatePolicies(it.convertToPolicies(FoodAndBevUtil.extractVendorPolicies(data.vendorList)))
        }
        return data
    }

    /** The Retrofit HostApi as the app's ApplicationModule provides it. */
    fun hostApi(): HostApi {
        val m = ApplicationModule()
        val gson = m.provideGson()
        val builder = m.provideOkHttpClientBuilder(m.provideHttpLoggingInterceptor(), app)
        val client = m.provideOkHttpClient(builder, m.provideExceptionHandlingInterceptor(gson, app))
        return m.provideHostApi(gson, m.provideRetrofit(client, m.provideBaseUrl()))
    }

    /** Runs the main looper, its clock moving with real time, until probe gives a value; at most 5 s. */
    fun <T> await(what: String, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            probe()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
