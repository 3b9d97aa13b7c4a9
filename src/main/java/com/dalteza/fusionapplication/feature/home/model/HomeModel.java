/*
 * Gson-mapped home payload: a list of banners and, under the whatson key, groups of WhatsNewModel
 * items.
 */
package com.dalteza.fusionapplication.feature.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable {

    @SerializedName("banners")
    public List<BannerModel> banners;

    @SerializedName("whatson")
    public List<List<WhatsNewModel>> featured;
}
