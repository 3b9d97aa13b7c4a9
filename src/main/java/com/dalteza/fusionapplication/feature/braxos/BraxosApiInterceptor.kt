package com.dalteza.fusionapplication.feature.braxos

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored Braxos access token to each call to the elevator cloud; without stored tokens
 * the request goes out unchanged.
 */
class BraxosApiInterceptor(
    private val sharedPrefWrapper: SharedPrefWrapper,
    private val gson: Gson,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("Accept", "application/json")
        getStoredBraxosTokens(sharedPrefWrapper, gson)?.accessToken?.let {
            builder.header(AppConsts.AUTH_HEADER, "Bearer $it")
        }
        return chain.proceed(builder.build())
    }
}
