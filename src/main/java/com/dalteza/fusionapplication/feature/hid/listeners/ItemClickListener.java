package com.dalteza.fusionapplication.feature.hid.listeners;

import android.os.Bundle;

public interface ItemClickListener {
    /**
     * Item click at an adapter position, with extra data in a Bundle.
     */
    void onItemClick(int position, Bundle bundle);
}
