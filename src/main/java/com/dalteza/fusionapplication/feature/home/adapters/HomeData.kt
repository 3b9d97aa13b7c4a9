/*
 * Carries the home screen's section items together with the banner models for the pager.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import com.dalteza.fusionapplication.feature.home.model.BannerModel

import kotlin.jvm.JvmField

data class HomeData(
    @JvmField val featured: List<HomeCategoryAdapterItem<*>>,
    @JvmField val banners: List<BannerModel>
)
