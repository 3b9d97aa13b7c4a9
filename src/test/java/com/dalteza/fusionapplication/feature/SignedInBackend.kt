package com.dalteza.fusionapplication.feature

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.di.ApplicationModule
import com.dalteza.fusionapplication.feature.sine.SineApiService
import com.dalteza.fusionapplication.data.model.response.AppConfiguration
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.rules.ExternalResource
import timber.log.Timber
import org.robolectric.Shadows.shadowOf

/**
 * Test set-up (not app code): a fresh backend stand-in per test, the app pointed at it through its
 * own region switch (AppUtil.updateConfig), the seeded user signed in (token demo-user-token, as
 * the legacy user store holds it) and the building fetched with the app's getBuildingData and
 * saved as the splash screen does; seedEdit changes a copy of the seed before the stand-in loads it.
 * The clients come from the app's own ApplicationModule providers.
 */
class SignedInBackend(private val seedEdit: ((JsonObject) -> Unit)? = null) : ExternalResource() {
    lateinit var server: BackendServer
    val app: Context get() = RuntimeEnvironment.getApplication()
    val config: CbreConfig get() = Utility.getCbreConfig(app)
    private val module = ApplicationModule()

    override fun before() {
        // CbreApplication plants ReleaseTree, which sends errors to Crashlytics; there is no Firebase
        // project here (no google-services values), so every Timber.e would throw instead.
        Timber.uprootAll()
        server = if (seedEdit == null) BackendServer().start() else {
            val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
            seedEdit.invoke(seed)
            val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
            BackendServer(file.path).start()
        }
        AppUtil.updateConfig(AppConfiguration("stand-in", server.baseUrl(), "34", "GB"))
        SharedPrefWrapper(app).saveUserDetails(UserModel().apply { authToken = "demo-user-token" })
        var building: BuildingDataModel? = null
        var error: ErrorResponse? = null
        BuildingRepository().getBuildingData(object : RequestListener<BuildingDataModel> {
            override fun onError(e: ErrorResponse) { error = e }
            override fun onSuccess(data: BuildingDataModel?) { building = data }
        })
        awaitUntil { building != null || error != null }
        config.saveBuildingData(building ?: throw AssertionError("getBuildingData: ${error?.errorMessage}"))
    }

    override fun after() = server.stop()

    fun resources(): ResourceProvider = module.provideResourceProvider(app)

    fun hostApi(): HostApi {
        val gson = module.provideGson()
        val builder = module.provideOkHttpClientBuilder(module.provideHttpLoggingInterceptor(), app)
        val client = module.provideOkHttpClient(builder, module.provideExceptionHandlingInterceptor(gson, app))
        return module.provideHostApi(gson, module.provideRetrofit(client, module.provideBaseUrl()))
    }

    /**
     * The Sine client from the app's own builder and Retrofit provider, on the stand-in's port (the
     * app's Sine URL keeps only scheme and host). SineApiInterceptor cannot run here: it logs each
     * call to Crashlytics, which has no Firebase project under Robolectric, so its two headers are
     * set alike.
     */
    fun sineApi(): SineApiService {
        val builder = module.provideOkHttpClientBuilder(module.provideHttpLoggingInterceptor(), app)
        builder.addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Host ${config.userDetails.authToken}")
                .header("Accept", "application/json").build())
        }
        return module.provideSineApiService(module.provideSineRetrofit(server.sineUrl(), builder.build()))
    }

    companion object {
        /** The data of a Success; anything else fails with what it carries. */
        fun <T> Resource<T>?.successData(): T = (this as? Resource.Success)?.data
            ?: throw AssertionError("expected Success, got $this: ${(this as? Resource.Failure)?.throwable?.message}")

        /** Runs the main looper until the condition holds; fails after 5 s. */
        fun awaitUntil(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 5000
            while (!condition()) {
                if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting")
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
