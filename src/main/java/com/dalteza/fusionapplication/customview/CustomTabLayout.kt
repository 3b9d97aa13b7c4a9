/*
 * Extends the material TabLayout so that every tab shows a CustomTabView and its look follows the
 * selection. Each constructor sets the indicator color from the theme, or from a fallback color,
 * and adds a listener that switches the active look on the selected and unselected tabs. Tabs come
 * either from a ViewPager, where titles from a TabAdapter replace the default tab views, or from
 * addTabs, which builds the tabs by hand and reports clicks through tabClickListener. Both paths
 * store their titles in the same titles field.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleBaseOnTabSelectedListener
import com.google.android.material.tabs.TabLayout
import timber.log.Timber

class CustomTabLayout : TabLayout {
    /**
     * Gets only clicks on tabs made by addTabs, and only if it is set before a click happens.
     */
    var tabClickListener: TabClickListener? = null

    /**
     * The themeModel initializer runs before any constructor body, even though it appears further
     * down, so it is ready when the indicator color is set here.
     */
    constructor(context: Context) : super(context) {
        this.setSelectedTabIndicatorColor(themeModel.button_big_color ?: ContextCompat.getColor(context, R.color.text_color))

        this.addOnTabSelectedListener(object : SimpleBaseOnTabSelectedListener() {
            // Tabs with a null customView are passed over.
            override fun onTabUnselected(tab: Tab?) {
                (tab?.customView as CustomTabView?)?.setActive(false)
            }

            override fun onTabSelected(tab: Tab?) {
                (tab?.customView as CustomTabView?)?.setActive(true)
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.setSelectedTabIndicatorColor(themeModel.button_big_color ?: ContextCompat.getColor(context, R.color.text_color))
        this.addOnTabSelectedListener(object : SimpleBaseOnTabSelectedListener() {
            override fun onTabUnselected(tab: Tab?) {
                (tab?.customView as CustomTabView?)?.setActive(false)
            }

            override fun onTabSelected(tab: Tab?) {
                (tab?.customView as CustomTabView?)?.setActive(true)
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.setSelectedTabIndicatorColor(themeModel.button_big_color ?: ContextCompat.getColor(context, R.color.text_color))
        this.addOnTabSelectedListener(object : SimpleBaseOnTabSelectedListener() {
            override fun onTabUnselected(tab: Tab?) {
                (tab?.customView as CustomTabView?)?.setActive(false)
            }

            override fun onTabSelected(tab: Tab?) {
                (tab?.customView as CustomTabView?)?.setActive(true)
            }
        })
    }

    /**
     * Read once for each instance and never refreshed, so a later theme change will not recolor
     * the indicator.
     */
    private val themeModel: ThemeModel = Utility.getCbreConfig(context).theme

    private var titles: List<String>? = null

    /**
     * The base class first builds the default tabs, and then, when titles exist, each tab gets a
     * CustomTabView in its place.
     */
    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        (viewPager?.adapter as? TabAdapter)?.let {
            titles = it.titles()
        }
        if (titles.isNullOrEmpty()) return

        // Assumes titles has at least tabCount entries. For example, with three pages and
        // currentItem 1, only tab 1 starts active.
        for (i in 0 until tabCount) {
            getTabAt(i)?.let { tab ->
                val tabView = CustomTabView(context)
                tabView.title = titles!![i]
                tabView.setActive(viewPager?.currentItem == i)
                tab.customView = tabView
            }
        }

    }

    /**
     * Replaces the stored titles but keeps existing tabs, so a second call adds more tabs after
     * them. The new views are not set active here, so their look changes only through the
     * selection listener.
     */
    fun addTabs(tabTitles: List<String>) {
        titles = tabTitles
        for (title in tabTitles) {
            val tab = this.newTab()
            val tabView = CustomTabView(context)
            tabView.title = title
            // The click listener sits on the custom view and hands the tab that was captured for
            // it to tabClickListener.
            tabView.setOnClickListener {
                this.tabClickListener?.onTabClick(tab)
            }
            tab.customView = tabView
            this.addTab(tab)
        }
    }

    /**
     * Sets the minimum tab width to the screen width divided by the tab count, for example 1080 px
     * / 4 = 270 px. A count of zero throws ArithmeticException, which is not caught here.
     */
    fun stretchScrollableTabsToFit(numberOfTabs: Int) {
        try {
            val width = getScreenWidth(context) / numberOfTabs

            // TabLayout has no setter for the minimum width of scrollable tabs
            val mTabMinWidth = TabLayout::class.java.getDeclaredField("scrollableTabMinWidth")
            mTabMinWidth.isAccessible = true
            mTabMinWidth[this] = width
        } catch (e: NoSuchFieldException) {
            Timber.e(e)
        } catch (ie: IllegalAccessException) {
            Timber.e(ie)
        }
    }

    /**
     * Returns the width of the default display in pixels.
     */
    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        return size.x
    }

    companion object

}
