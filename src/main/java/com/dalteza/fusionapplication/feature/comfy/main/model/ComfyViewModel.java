package com.dalteza.fusionapplication.feature.comfy.main.model;

import com.dalteza.fusionapplication.customview.tablist.TabItem;

import java.util.List;

/**
 * The comfy floor plans: imageList and tabModelList run in lockstep (index i of one matches index i
 * of the other).
 */
public class ComfyViewModel {
    public final List<ImageModel> imageList;
    public final List<TabItem> tabModelList;

    public ComfyViewModel(List<ImageModel> imageList, List<TabItem> tabModelList) {
        this.imageList = imageList;
        this.tabModelList = tabModelList;
    }
}
