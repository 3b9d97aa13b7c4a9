/*
 * Carries a Dallanex user's names, optional profile picture URL and changeable PIN, and is
 * Serializable.
 */
package com.dalteza.fusionapplication.feature.dallanex

import java.io.Serializable

data class DallanexUserModel(
    val firstName: String,
    val lastName: String,
    val profilePicUrl: String?,
    var pin: String?
) : Serializable
