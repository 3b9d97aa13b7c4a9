/*
 * Pins TLS connections to one host pattern and lets any OkHttp client builder opt into that
 * pinning through an extension.
 */
package com.dalteza.fusionapplication.data

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * The "**" prefix matches the domain and subdomains at any depth, and a connection passes when any
 * one listed pin matches its certificate chain.
 */
private val certificatePinner = CertificatePinner.Builder()
        .add("**.portal-service.example",
                "sha256/AWrND/LXU9DJGvKP+Nsv+cLbsa+IdrMsGdCf3DyvgRU=",
                "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
                "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
                "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=",
                "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=",
                "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=")
        .build()

fun OkHttpClient.Builder.pinHttpClient() {
    certificatePinner(certificatePinner)
}
