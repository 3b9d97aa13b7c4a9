package com.dalteza.fusionapplication.feature.hid.base;

import com.dalteza.fusionapplication.common.base.CbreFragment;

/**
 * Base of the HID screens that are not injected: toolbar, loading and resources come from
 * CbreFragment.
 */
public abstract class HidBaseFragment extends CbreFragment {
}
