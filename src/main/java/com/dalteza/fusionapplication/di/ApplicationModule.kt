/*
 * Builds the app's Hilt graph for the singleton component: three Retrofit stacks, one each for the
 * app's own server, the Braxos cloud and the Sine API, plus objects read from the CbreApplication
 * instance. Every stack starts from a fresh OkHttpClient.Builder made by
 * provideOkHttpClientBuilder. Each qualified client method then adds its own interceptors and
 * builds, and the HostApis, Braxos and Sine qualifiers route each Retrofit to the services created
 * from it. No provider carries a scope annotation, so Dagger calls the method again for each
 * injection. Config-backed values therefore reflect the application's cbreConfig at the moment of
 * injection.
 */
package com.dalteza.fusionapplication.di

import android.content.Context
import android.net.Uri
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.data.AuthenticationInterceptor
import com.dalteza.fusionapplication.data.CrashlyticsInterceptor
import com.dalteza.fusionapplication.data.ExceptionHandlingInterceptor
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.HostApiImpl
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.data.model.response.DateFormats
import com.dalteza.fusionapplication.data.pinHttpClient
import com.dalteza.fusionapplication.data.repository.AppMenuRepository
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.data.repository.ConciergeRepository
import com.dalteza.fusionapplication.data.repository.ConfigRepository
import com.dalteza.fusionapplication.data.repository.HomeRepository
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository
import com.dalteza.fusionapplication.feature.braxos.BraxosApiInterceptor
import com.dalteza.fusionapplication.feature.braxos.BraxosApiService
import com.dalteza.fusionapplication.feature.braxos.BraxosHostService
import com.dalteza.fusionapplication.feature.braxos.LiftOffBeaconManager
import com.dalteza.fusionapplication.feature.hid.HidServiceHolder
import com.dalteza.fusionapplication.feature.mobileaccess.MobileAccessServiceManager
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore
import com.dalteza.fusionapplication.feature.openpath.OpenpathManager
import com.dalteza.fusionapplication.feature.openpath.OpenpathService
import com.dalteza.fusionapplication.feature.sine.SineApiInterceptor
import com.dalteza.fusionapplication.feature.sine.SineApiService
import com.dalteza.fusionapplication.utility.DebugTools
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    /**
     * This is the plain String binding, consumed by provideRetrofit as the base URL of the host
     * API.
     */
    @Provides
    fun provideBaseUrl(): String = AppConsts.BASE_URL_API

    /**
     * A new Gson is made per injection. The Retrofit converters below create their own Gson
     * through GsonConverterFactory.create() and do not use this one.
     */
    @Provides
    fun provideGson(): Gson = Gson()

    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // NONE lets traffic pass without logging. Raising the level would log on the host,
            // Braxos and Sine clients alike, since each one is built from a builder carrying this
            // interceptor.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    @Provides
    fun provideExceptionHandlingInterceptor(
        gson: Gson,
        @ApplicationContext context: Context,
    ): ExceptionHandlingInterceptor {
        return ExceptionHandlingInterceptor(gson, context)
    }

    @Provides
    fun provideOkHttpClientBuilder(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        @ApplicationContext context: Context,
    ): OkHttpClient.Builder {
        // The same 50-second connect, read and write limits apply to every client built from this
        // builder.
        val builder = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .connectTimeout(50L, TimeUnit.SECONDS)
            .readTimeout(50L, TimeUnit.SECONDS)
            .writeTimeout(50L, TimeUnit.SECONDS)

        // Add the interceptors supplied by the debug tools
        builder.interceptors().addAll(DebugTools.getDebugInterceptors(context))

        // The builder is returned unbuilt so each qualified client can append interceptors.
        // Because the method is unscoped, each caller gets its own builder, so those additions
        // never leak between the host, Braxos and Sine clients.
        return builder
    }

    @Provides
    @HostApis
    fun provideOkHttpClient(
        builder: OkHttpClient.Builder,
        exceptionHandlingInterceptor: ExceptionHandlingInterceptor,
    ): OkHttpClient {
        // Application interceptors run in the order they are added. A request passes logging and
        // the debug interceptors, then authentication, Crashlytics and exception handling, and
        // responses unwind in reverse.
        builder.addInterceptor(AuthenticationInterceptor())
        builder.addInterceptor(CrashlyticsInterceptor())
        builder.addInterceptor(exceptionHandlingInterceptor)
        // Called before build() so that the built client includes whatever the pinning extension
        // sets on the builder.
        builder.pinHttpClient()
        return builder.build()
    }

    @Provides
    @HostApis
    fun provideRetrofit(
        @HostApis httpClient: OkHttpClient,
        baseUrl: String,
    ): Retrofit {
        // This one Retrofit instance serves HostApiImpl, OpenpathService and BraxosHostService, so
        // all three reach the app's server through the authenticated client.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    fun provideHostApi(gson: Gson, @HostApis retrofit: Retrofit): HostApi {
        return HostApiImpl(gson, retrofit)
    }

    @Provides
    fun provideResourceProvider(@ApplicationContext context: Context): ResourceProvider {
        return ResourceProviderImpl(context)
    }

    @Provides
    fun provideCbreConfig(@ApplicationContext context: Context): CbreConfig {
        // The cast throws ClassCastException if the application class is not CbreApplication. The
        // config is read from that instance at each injection, and DateFormats and UserModel below
        // are derived from it the same way.
        return (context.applicationContext as CbreApplication).cbreConfig
    }

    @Provides
    fun provideDateFormats(cbreConfig: CbreConfig): DateFormats {
        return cbreConfig.buildingData.dateFormats
    }

    @Provides
    fun provideUser(cbreConfig: CbreConfig): UserModel {
        return cbreConfig.userDetails
    }

    @Provides
    fun provideSharedPrefWrapper(@ApplicationContext context: Context): SharedPrefWrapper {
        return SharedPrefWrapper(context)
    }

    @Provides
    fun provideConfigRepository(): ConfigRepository {
        // These repositories take no dependencies, and because they are unscoped each injection
        // receives a new instance.
        return ConfigRepository()
    }

    @Provides
    fun provideConciergeRepository(): ConciergeRepository {
        return ConciergeRepository()
    }

    @Provides
    fun provideSharedSpacesRepository(): SharedSpacesRepository {
        return SharedSpacesRepository()
    }

    @Provides
    fun provideHomeRepository(): HomeRepository {
        return HomeRepository()
    }

    @Provides
    fun provideAppMenuRepository(): AppMenuRepository {
        return AppMenuRepository()
    }

    @Provides
    fun provideBuildingRepository(): BuildingRepository {
        return BuildingRepository()
    }

    @Provides
    fun provideBuildingDataModel(@ApplicationContext context: Context): BuildingDataModel {
        // This yields the same value as cbreConfig.buildingData, read straight from the
        // application rather than through provideCbreConfig.
        return (context.applicationContext as CbreApplication).cbreConfig.buildingData
    }

    @Provides
    fun provideOpenpathService(@HostApis retrofit: Retrofit): OpenpathService =
        retrofit.create(OpenpathService::class.java)

    @Provides
    fun provideMobileAccessServiceManager(@ApplicationContext context: Context): MobileAccessServiceManager {
        // The manager is taken from the application instance. It has to be unwrapped this way
        // because the application object, not Dagger, holds it.
        return (context.applicationContext as CbreApplication).mobileAccessServiceManager
    }

    // Expose the components held by MobileAccessServiceManager for injection
    @Provides
    fun provideMobileAccessScanForDoorsDataStore(
        mobileAccessServiceManager: MobileAccessServiceManager
    ): MobileAccessScanForDoorsDataStore {
        return mobileAccessServiceManager.mobileAccessScanForDoorsDataStore
    }

    @Provides
    fun provideHidServiceHolder(
        mobileAccessServiceManager: MobileAccessServiceManager
    ): HidServiceHolder {
        return mobileAccessServiceManager.hidServiceHolder
    }

    @Provides
    fun provideOpenpathManager(
        mobileAccessServiceManager: MobileAccessServiceManager
    ): OpenpathManager {
        return mobileAccessServiceManager.openpathManager
    }

    @Provides
    fun provideBraxosHostService(@HostApis retrofit: Retrofit): BraxosHostService {
        return retrofit.create(BraxosHostService::class.java)
    }

    @Provides
    @Braxos
    fun provideBraxosOkHttpClient(
        builder: OkHttpClient.Builder,
        sharedPrefWrapper: SharedPrefWrapper,
        gson: Gson
    ): OkHttpClient {
        // The only addition is the Braxos interceptor, built from SharedPrefWrapper and Gson, on
        // top of the logging and debug interceptors already on the builder.
        builder.addInterceptor(BraxosApiInterceptor(sharedPrefWrapper, gson))
        return builder.build()
    }

    /**
     * Qualifiers keep the three String base URLs apart. Without them Dagger would report a
     * duplicate String binding. Retrofit requires the trailing slash, and relative endpoint paths
     * resolve under v1/. The system property app.braxos.url, when set, replaces the Braxos cloud
     * (a local stand-in, for example), as app.base.url does for the app's server.
     */
    @Provides
    @Braxos
    fun provideBraxosBaseUrl(): String = System.getProperty("app.braxos.url", "https://liftoff-api.braxos.com/v1/")

    @Provides
    @Braxos
    fun provideBraxosRetrofit(@Braxos baseUrl: String, @Braxos httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    fun provideBraxosApiService(@Braxos retrofit: Retrofit): BraxosApiService {
        return retrofit.create(BraxosApiService::class.java)
    }

    @Provides
    fun provideBraxosLiftOffBeaconManager(@ApplicationContext context: Context): LiftOffBeaconManager {
        // Like the mobile-access manager, this is read from the application instance at each
        // injection.
        return (context.applicationContext as CbreApplication).liftOffBeaconManager
    }

    @Provides
    @Sine
    fun provideSineBaseUrl(): String {
        val uriCheck = Uri.parse(Config.BASE_URL)
        return "${uriCheck.scheme}://${uriCheck.authority}/api/"
    }

    @Provides
    @Sine
    fun provideSineOkHttpClient(
        builder: OkHttpClient.Builder,
        cbreConfig: CbreConfig
    ): OkHttpClient {
        // The interceptor receives the whole CbreConfig, and the client is pinned before building,
        // as the host client is.
        builder.addInterceptor(SineApiInterceptor(cbreConfig))
        builder.pinHttpClient()
        return builder.build()
    }

    @Provides
    @Sine
    fun provideSineRetrofit(@Sine baseUrl: String, @Sine httpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    fun provideSineApiService(@Sine retrofit: Retrofit): SineApiService {
        // Services created here resolve their relative paths under the /api/ base from
        // provideSineBaseUrl.
        return retrofit.create(SineApiService::class.java)
    }
}
