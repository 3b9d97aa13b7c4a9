/*
 * One entry of a loading bay's buildings list, with id and name.
 */
package com.dalteza.fusionapplication.data.model.response.loadingbay

import java.io.Serializable

data class LoadingBayBuilding(
    val id: Int,
    val name: String
) : Serializable
