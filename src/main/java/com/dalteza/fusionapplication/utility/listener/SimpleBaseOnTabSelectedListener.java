/*
 * Being abstract with no abstract method, it can only be used through a subclass, which overrides
 * just the tab events it needs.
 */
package com.dalteza.fusionapplication.utility.listener;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout.OnTabSelectedListener whose callbacks do nothing unless overridden.
 */
public abstract class SimpleBaseOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
