/*
 * All three callbacks have default bodies, so implementers write only the page events they handle;
 * with no abstract method left, a lambda cannot implement it.
 */
package com.dalteza.fusionapplication.utility.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager.OnPageChangeListener whose callbacks do nothing unless overridden.
 */
public interface SimpleOnPageChangeListener extends ViewPager.OnPageChangeListener {
    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageSelected(int position) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
