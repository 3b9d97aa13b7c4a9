package com.dalteza.fusionapplication.customview

import com.google.android.material.tabs.TabLayout

/**
 * Told which tab of a [CustomTabLayout] the user tapped.
 */
interface TabClickListener {
    fun onTabClick(tab: TabLayout.Tab)
}
