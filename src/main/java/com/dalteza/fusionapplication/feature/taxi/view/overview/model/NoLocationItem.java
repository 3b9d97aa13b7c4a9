package com.dalteza.fusionapplication.feature.taxi.view.overview.model;

import com.dalteza.fusionapplication.common.base.list.BaseItem;

/**
 * Placeholder row of an overview section that has no taxi location in it.
 */
public class NoLocationItem extends BaseItem {
}
