package com.dalteza.fusionapplication.di

import javax.inject.Qualifier

/**
 * Marks the bindings (OkHttpClient, Retrofit, base URL) that belong to the Sine API, keeping them apart
 * from the other clients' bindings of the same types.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class Sine
