/*
 * Renders a card of four quick links drawn from the app's menu configuration. init reads the user,
 * the menu list and the icon tint from the application's config. It sorts the given map's entries
 * by value, then by key, and passes the first four keys, which serve as indexes into the menu
 * list, to renderQuickLink in slot order. Each slot gets its title, an icon loaded from a valid
 * URL, and a tap handler that either asks for email validation or records the tap, navigates and
 * sends an analytics event. The code casts the application context to CbreApplication and the
 * view's context to MainActivity directly.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.webkit.URLUtil
import android.widget.TextView
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.databinding.QuickLinksCardBinding
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import timber.log.Timber

/**
 * Card view showing four quick links
 */
class QuickLinksCardView : FrameLayout {

    /**
     * Assigned in every constructor, because a val with no initializer must be set on each
     * construction path; inflating with attachToRoot true adds the layout as a child of this view.
     */
    private val binding: QuickLinksCardBinding

    /**
     * Constructor with context parameter
     */
    constructor(context: Context) : super(context) {
        binding = QuickLinksCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Constructor with context, attributeSet parameter
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = QuickLinksCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Constructor with context, attributeSet, defaultStyle parameter
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        binding = QuickLinksCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun init(
        quicklinkMap: Map<Int, String>
    ) {
        //Initialize values from CbreApplication
        val cbreApplication = context.applicationContext as CbreApplication
        val cbreConfig = cbreApplication.cbreConfig
        val user = cbreConfig.userDetails
        val appMenuData = cbreConfig.appMenuData

        // The stored color text is parsed as a decimal integer. A null value falls back to white,
        // and a value that cannot be parsed is logged and also falls back to white.
        val iconColor = try {
            cbreConfig.theme.stylesheet_quick_link_icon_color?.toInt() ?: Color.WHITE
        } catch (e: Exception) {
            Timber.e(e)
            Color.WHITE
        }
        // Entries are ordered by value, and equal values are then ordered by key. For example,
        // {5:"b", 2:"a", 7:"a"} sorts to keys 2, 7, 5.
        val quicklinkList = quicklinkMap.entries.sortedWith(
                compareBy({ it.value }, { it.key })
        )
        // Keys become indexes into appMenuData. The map needs at least four entries, or
        // quickLinks[3] throws. The first number passed below is the 1-based slot, which is
        // reported to analytics.
        val quickLinks = quicklinkList.map { mapItem -> mapItem.key }

        //Render each quick link for a user
        renderQuickLink(1, quickLinks[0], binding.quickLinkIcon1, binding.quickLinkText1, iconColor, appMenuData, user)
        renderQuickLink(2, quickLinks[1], binding.quickLinkIcon2, binding.quickLinkText2, iconColor, appMenuData, user)
        renderQuickLink(3, quickLinks[2], binding.quickLinkIcon3, binding.quickLinkText3, iconColor, appMenuData, user)
        renderQuickLink(4, quickLinks[3], binding.quickLinkIcon4, binding.quickLinkText4, iconColor, appMenuData, user)
    }

    /**
     * Initialise each quick link with icon and text
     */
    private fun renderQuickLink(
            position: Int,
            menuPosition: Int,
            imageView: ImageView,
            textView: TextView,
            iconColor: Int,
            appMenuData: List<MenuModel>,
            user: UserModel
    ) {
        // Throws if menuPosition is outside the bounds of appMenuData.
        val menuModel = appMenuData[menuPosition]
        // Setting the onClickListener for each quick link
        imageView.setOnClickListener {
            // A user whose email is not validated only sees the dialog. No tap count, navigation
            // or analytics event happens.
            if (!AppUtil.isUserEmailValidated(user)) {
                Utility.showValidationDialog(context)
            } else {
                //Add tap count
                val sharedPrefWrapper = SharedPrefWrapper(context)
                val menuTileId = menuModel.menuTileId
                // The tap count is stored per menu tile id, before navigation takes place.
                sharedPrefWrapper.increaseMenuTileTapCount(menuTileId)
                //Navigation
                (context as MainActivity).addFragments(menuModel)
                val menuAction = menuModel.action
                trackEvents(menuAction, position)
            }

        }
        val url = menuModel.iconUrl
        //Validate URL
        val isValidUrl = URLUtil.isValidUrl(url)
        // When the URL is invalid, no image is loaded and the view keeps whatever it already
        // shows. The title is still set below.
        if (isValidUrl) {
            val picasso = Picasso.get()
            picasso.load(url).into(imageView, object : Callback {
                // The tint is applied only after Picasso has placed the loaded image.
                override fun onSuccess() {
                    // Tint the loaded icon with the theme color
                    imageView.setColorFilter(iconColor)
                }

                override fun onError(e: Exception) {
                    Timber.e(e)
                }
            })
        }
        textView.text = menuModel.title
    }

    /**
     * Sends the menu action and the 1-based slot number, the latter as a string, under the
     * quick-link event name and category.
     */
    private fun trackEvents(menuAction: String,position : Int){
        val parameters = mapOf(
            EventParameter.QUICK_LINK_ACTION.key to menuAction,
            EventParameter.QUICK_LINK_POSITION.key to position.toString()
        )
        AnalyticsUtil.trackEventsWithMap(
            context,
            EventName.QUICK_LINK_TAPPED.key,
            EventCategory.QUICK_LINK_TAPPED.key,
            null,
            parameters
        )
    }
}
