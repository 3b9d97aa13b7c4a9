/*
 * Holds BannerFragment pages for a ViewPager2. addBanners builds the pages, and createFragment
 * returns the stored instance for each position rather than creating a new one.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalteza.fusionapplication.feature.home.BannerFragment
import com.dalteza.fusionapplication.feature.home.model.BannerModel

class BannerPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val fragments = ArrayList<Fragment>()

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * Needs at least one banner, since banners[0] is always read. With several banners, copies of
     * the last and the first pad the two ends: [A, B, C] gives pages C, A, B, C, A, while [A]
     * gives only A.
     */
    fun addBanners(banners: List<BannerModel>) {
        if (banners.size > 1) {
            fragments.add(BannerFragment.newInstance(banners[banners.size - 1]))
            for (index in banners.indices) {
                fragments.add(BannerFragment.newInstance(banners[index]))
            }
        }
        fragments.add(BannerFragment.newInstance(banners[0]))
    }
}
