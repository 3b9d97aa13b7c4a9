/*
 * A pager adapter that serves fragments created ahead of time, together with their titles, from a
 * fixed list of tabs. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the fragment on screen is
 * resumed.
 */
package com.dalteza.fusionapplication.customview

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Adapter for [ViewPager] to host a list of [Fragment].
 */
class TabAdapter(fragmentManager: FragmentManager, val tabs: List<Tab>) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returns the stored instance and never creates a new fragment.
     */
    override fun getItem(position: Int): Fragment = tabs[position].fragment

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): String = tabs[position].title

    /**
     * When the pager reports a primary fragment instance that differs from the stored one, the tab
     * keeps that live instance, so later getItem calls return it.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        if (getItem(position) != item && item is Fragment) {
            tabs[position].fragment = item
        }
        super.setPrimaryItem(container, position, item)
    }

    /**
     * Titles come back in the same order as the tabs.
     */
    fun titles(): List<String> {
        val list = ArrayList<String>(tabs.size)
        for (tab in tabs) {
            list.add(tab.title)
        }
        return list
    }

    class Tab(
            var fragment: Fragment,
            val title: String
    )
}
