package com.dalteza.fusionapplication.feature.mobileaccess

import android.os.Looper
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.common.base.AndroidKeyStoreStandIn
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.di.ApplicationModule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.lang.reflect.Proxy
import java.time.Duration
import com.google.gson.Gson
import retrofit2.Retrofit

/**
 * What the building-access tests share: one backend stand-in per test JVM (the app reads its base URL
 * from Config/AppConsts), the signed-in seed user, the host API as ApplicationModule joins it, a bounded
 * wait for background replies, and a recorder for the screens' Display interfaces.
 */
object AccessTestSupport {
    val server: BackendServer by lazy { BackendServer().start() }

    /** Points the app at the stand-in and signs in the seed user (token demo-user-token, building 1). */
    fun signIn(): CbreApplication {
        // The app's release tree reports errors to Crashlytics, which has no configuration here
        Timber.uprootAll()
        AndroidKeyStoreStandIn.install()
        val url = server.baseUrl()
        Config.BASE_URL = url
        AppConsts.BASE_URL = url
        AppConsts.BASE_URL_API = url + AppConsts.API_POSTFIX
        val app = RuntimeEnvironment.getApplication() as CbreApplication
        val user = UserModel()
        user.authToken = "demo-user-token"
        user.firstName = "Dana"
        user.lastName = "Demo"
        user.emailAddress = "dana@northwind.test"
        app.cbreConfig.saveUserDetails(user)
        return app
    }

    /** The building data as the splash loads it from the server (getBuildingData), kept in CbreConfig. */
    fun loadBuilding(app: CbreApplication): BuildingDataModel {
        var building: BuildingDataModel? = null
        var error: ErrorResponse? = null
        BuildingRepository().getBuildingData(object : RequestListener<BuildingDataModel> {
            override fun onSuccess(data: BuildingDataModel?) { building = data }
            override fun onError(errorResponse: ErrorResponse) { error = errorResponse }
        })
        check(waitUntil { building != null || error != null }) { "no building data" }
        app.cbreConfig.saveBuildingData(checkNotNull(building) { error?.errorMessage ?: "" })
        return building!!
    }

    /** The host Retrofit client exactly as ApplicationModule builds it for injection. */
    fun hostRetrofit(app: CbreApplication): Retrofit = with(ApplicationModule()) {
        val client = provideOkHttpClient(
            provideOkHttpClientBuilder(provideHttpLoggingInterceptor(), app),
            provideExceptionHandlingInterceptor(provideGson(), app)
        )
        provideRetrofit(client, provideBaseUrl())
    }

    /** The host API exactly as ApplicationModule builds it for injection. */
    fun hostApi(app: CbreApplication): HostApi = ApplicationModule().provideHostApi(Gson(), hostRetrofit(app))

    /**
     * Runs the main looper until [done] holds, for at most [timeoutMs]; its clock moves on with the wait,
     * so delayed main-thread work (debounces, timers) comes due.
     */
    fun waitUntil(timeoutMs: Long = 8000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** An implementation of [T] that writes each call as "name(arg, ...)" into [calls]. */
    inline fun <reified T> recorder(calls: MutableList<String>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when (method.name) {
                "toString" -> "recorder"
                "hashCode" -> 0
                "equals" -> false
                else -> {
                    synchronized(calls) { calls.add(method.name + "(" + (args?.joinToString() ?: "") + ")") }
                    if (method.returnType == java.lang.Boolean.TYPE) false else null
                }
            }
        } as T
}
