package com.dalteza.fusionapplication.customview.tablist;

import com.dalteza.fusionapplication.common.base.list.BaseItem;

/**
 * Holds one tab's label, a floor name and a selected flag that TabAdapter reads and updates.
 */
public class TabItem extends BaseItem {
    public final String displayText;

    public final String floorName;

    public boolean selected;

    public TabItem(String displayName, String comfyName) {
        this.displayText = displayName;
        this.floorName = comfyName;
    }
}
