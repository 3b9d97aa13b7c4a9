package com.dalteza.fusionapplication.feature.hid.listeners;

import android.os.Bundle;

public interface ItemClickListener {
    /**
     * Item click given by a command code (such as HidConsts.CARD_TAP), with extra data in a Bundle.
     */
    void onItemClick(int cmd, Bundle bundle);
}
