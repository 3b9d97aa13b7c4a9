/*
 * A BaseItem list entry whose only data is a string resource id for a header text, fixed at
 * construction.
 */
package com.dalteza.fusionapplication.feature.taxi.view.overview.model;

import androidx.annotation.StringRes;

import com.dalteza.fusionapplication.common.base.list.BaseItem;

public class TaxiSectionHeaderItem extends BaseItem {
    @StringRes
    public final int header;

    public TaxiSectionHeaderItem(@StringRes int header) {
        this.header = header;
    }
}
