/*
 * Parcelable menu entry with id, title and nullable params, each exposed as a public Java field.
 */
package com.dalteza.fusionapplication.data.model.response

import android.os.Parcelable

import com.dalteza.fusionapplication.feature.menu.MenuParamsModel

import kotlin.jvm.JvmField

import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkMenu(
    @JvmField val id: Int,
    @JvmField val title: String,
    @JvmField val params: MenuParamsModel?,
) : Parcelable
