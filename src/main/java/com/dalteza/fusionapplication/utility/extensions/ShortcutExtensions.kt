/*
 * Builds up to four dynamic launcher shortcuts from menu tiles, on API 25 and above. Tiles ranked
 * by stored tap counts come first, then a fixed set of uncategorized actions. createAppShortcuts
 * clears the old shortcuts, then either draws each icon at once from a bundled drawable or loads
 * it from its URL with Picasso. In that second case, a callback in targets adds the shortcut
 * later. Icons are painted onto the tile's gradient background and are made adaptive on API 26 and
 * above.
 */
@file:JvmName("ShortcutExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.webkit.URLUtil
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.colorStringProperty
import com.dalteza.fusionapplication.feature.menu.MenuModel
import com.dalteza.fusionapplication.utility.PresentationMapper
import com.dalteza.fusionapplication.utility.Utility
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import timber.log.Timber

/**
 * Caps both the tap-count ranking and the final shortcut list, and presizes targets.
 */
const val MAX_SHORTCUTS = 4

/**
 * Keeps each pending Picasso Target reachable until its callback runs, since Picasso holds targets
 * only weakly; keyed by shortcut position.
 */
val targets = HashMap<Int, Target>(MAX_SHORTCUTS)

/**
 * Ranks tile ids by tap count, highest first: {a=5, b=9, c=1} gives [b, a, c]; the sort is stable,
 * so ties keep the map's iteration order.
 */
fun Context.getMostUsedMenuTiles(): List<String> {
    val menuTapCount = SharedPrefWrapper(this).appMenuTapCounts
    return menuTapCount.toList().sortedByDescending { (_, value) -> value }.take(MAX_SHORTCUTS).map { it.first }
}

/**
 * Does nothing below API 25, for a null receiver, or when no ShortcutManager is available.
 */
fun Context?.createAppShortcuts(menuList: List<MenuModel>, themeModel: ThemeModel) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && this != null) {
        val shortcutManager = this.getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager ?: return

        // Clearing first means tiles no longer ranked lose their shortcuts; addShortcut then adds
        // them back one at a time.
        shortcutManager.removeAllDynamicShortcuts()

        val mostUsedMenuTiles = this.getMostUsedMenuTiles()
        // Ids that getMenuTileFromMenuTileId maps to null are dropped.
        val menuShortcutList = mostUsedMenuTiles.mapNotNull { this.getMenuTileFromMenuTileId(it) }.toMutableList()

        // This fallback can push the list past four or repeat a ranked tile; the distinct().take()
        // below trims both.
        if (menuShortcutList.size < MAX_SHORTCUTS) {
            menuList.forEach {
                if (it.action.equals("my_profile", true) && it.params?.category.isNullOrBlank()) {
                    menuShortcutList.add(it)
                }

                if (it.action.equals("concierge", true) && it.params?.category.isNullOrBlank()) {
                    menuShortcutList.add(it)
                }

                if (it.action.equals("food_and_beverage", true) && it.params?.category.isNullOrBlank()) {
                    menuShortcutList.add(it)
                }

                if (it.action.equals("latest_news", true) && it.params?.category.isNullOrBlank()) {
                    menuShortcutList.add(it)
                }

                if (it.action.equals("spaces", true) && it.params?.category.isNullOrBlank()) {
                    menuShortcutList.add(it)
                }
            }
        }

        // Drops targets from a previous call before new loads are keyed by index.
        targets.clear()

        // Used only as the targets key.
        var index = 0
        menuShortcutList.distinct().take(MAX_SHORTCUTS).forEach { menuModel ->
            if (URLUtil.isValidUrl(menuModel.iconUrl)) {
                targets[index] = loadShortcutIconAndCreateShortcut(this, shortcutManager, themeModel, menuModel)
                targets[index]?.let { Picasso.get().load(menuModel.iconUrl).into(it) }
            } else {
                addShortcut(shortcutManager, this,
                    getShortcutIcon(ContextCompat.getDrawable(this, PresentationMapper.mapIconNameToResource(menuModel.params?.icon)), this, themeModel, menuModel),
                    menuModel
                )
            }
            index++
        }
    }
}

/**
 * Falls back to 48dp in pixels when ActivityManager is unavailable, e.g. 144 px at density 3.0.
 */
fun Context.getAppIconSize(): Int {
    val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    return activityManager?.launcherLargeIconSize
        ?: TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
}

/**
 * A loaded bitmap is composited like a bundled icon; a failed load still adds the shortcut, using
 * the launcher icon.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
private fun loadShortcutIconAndCreateShortcut(context: Context, shortcutManager: ShortcutManager,
                                              themeModel: ThemeModel, menuModel: MenuModel): Target {
    return object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            val icon = getShortcutIcon(BitmapDrawable(context.resources, bitmap) , context, themeModel, menuModel)
            addShortcut(shortcutManager, context, icon, menuModel)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            val icon = Icon.createWithResource(context, R.mipmap.ic_launcher)
            addShortcut(shortcutManager, context, icon, menuModel)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
}

/**
 * Adaptive icons need API 26; older versions get a flat composited bitmap.
 */
private fun getShortcutIcon(drawable: Drawable?, context: Context, themeModel: ThemeModel, menuModel: MenuModel): Icon {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        getAdaptiveShortcutIcon(drawable, context, themeModel, menuModel)
    else
        getNotAdaptiveShortcutIcon(drawable, context, themeModel, menuModel)
}

/**
 * Tints the glyph with the theme colour, fills the square with the tile gradient, then draws the
 * glyph inset 20% per side. For 144 px that is 28..115. A failure before createBitmap yields the
 * launcher icon; a later failure returns the bitmap as drawn so far.
 */
private fun getNotAdaptiveShortcutIcon(drawable: Drawable?, context: Context, themeModel: ThemeModel, menuModel: MenuModel): Icon {
    var bitmap: Bitmap? = null
    try {
        val iconSize = context.getAppIconSize()
        bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val gradientBackground = menuModel.getMenuTileBackground(themeModel)
        themeModel.menu_icon_colour?.let { Utility.changeDrawableColorWithColorInt(drawable, it) }

        gradientBackground.setBounds(0, 0, iconSize, iconSize)
        drawable?.setBounds((.2 * iconSize).toInt(), (.2 * iconSize).toInt(), (.8 * iconSize).toInt(), (.8 * iconSize).toInt())

        gradientBackground.draw(canvas)
        drawable?.draw(canvas)

    } catch (e: Exception) {
        Timber.e(e)
    }

    return bitmap?.let { Icon.createWithBitmap(it) } ?: Icon.createWithResource(context, R.mipmap.ic_launcher)
}

@RequiresApi(Build.VERSION_CODES.O)
private fun getAdaptiveShortcutIcon(drawable: Drawable?, context: Context, themeModel: ThemeModel, menuModel: MenuModel): Icon {
    var bitmap: Bitmap? = null
    try {
        val iconSize = context.getAppIconSize()
        val colorBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val gradientBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val colorCanvas = Canvas(colorBitmap)
        val gradientCanvas = Canvas(gradientBitmap)

        val gradientBackground = menuModel.getMenuTileBackground(themeModel)
        themeModel.menu_icon_colour?.let { Utility.changeDrawableColorWithColorInt(drawable, it) }

        gradientBackground.setBounds(0, 0, iconSize, iconSize)
        drawable?.setBounds((.3 * iconSize).toInt(), (.3 * iconSize).toInt(), (.7 * iconSize).toInt(), (.7 * iconSize).toInt())

        gradientBackground.draw(gradientCanvas)
        drawable?.draw(colorCanvas)

        // Any exception leaves bitmap null, so the launcher icon is returned.
        bitmap = context.convertBitmapToAdaptive(colorBitmap, gradientBitmap)
    } catch (e: Exception) {
        Timber.e(e)
    }


    return bitmap?.let { Icon.createWithBitmap(it) } ?:Icon.createWithResource(context, R.mipmap.ic_launcher)

}

/**
 * Uses menuTileId as the shortcut id, so each tile yields at most one shortcut; the intent opens a
 * deep link carrying that id.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
private fun addShortcut(shortcutManager: ShortcutManager, context: Context, icon: Icon, menuModel: MenuModel) {
    val shortcut = ShortcutInfo.Builder(context, menuModel.menuTileId)
        .setShortLabel(menuModel.getScreenName())
        .setLongLabel(menuModel.getScreenName())
        .setIcon(icon)
        .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse("hostcore://navigation?typeId=143&id=${menuModel.menuTileId}")))
        .build()

    shortcutManager.addDynamicShortcuts(listOf(shortcut))
}

/**
 * Two tile colours give a top-to-bottom gradient, and one gives a solid fill with that colour
 * repeated. With neither, the first set theme menu background colour is used, else mobileLight. A
 * colour that colorStringProperty returns as null counts as absent.
 */
fun MenuModel.getMenuTileBackground(themeModel: ThemeModel): GradientDrawable {
    val colour1 = colorStringProperty(null, tileColor1)
    val colour2 = colorStringProperty(null, tileColor2)

    val orientation = GradientDrawable.Orientation.TOP_BOTTOM

    val colors = when {
        colour1 != null && colour2 != null -> intArrayOf(colour1, colour2)
        colour1 != null -> intArrayOf(colour1, colour1)
        colour2 != null -> intArrayOf(colour2, colour2)
        else -> {
            val theme = themeModel.menu_background_color_1 ?: themeModel.menu_background_color_2 ?: themeModel.mobileLight
            intArrayOf(theme, theme)
        }
    }

    return GradientDrawable(orientation, colors)
}

/**
 * The output size comes from the adaptive drawable's intrinsic size, not the input bitmaps.
 * Drawing it applies the system icon mask, so the result is already shaped.
 */
@RequiresApi(api= Build.VERSION_CODES.O)
fun Context.convertBitmapToAdaptive(foregroundBitmap: Bitmap, backgroundBitmap: Bitmap) : Bitmap {
    val foregroundDrawable = BitmapDrawable(resources, foregroundBitmap)
    val backgroundDrawable = BitmapDrawable(resources, backgroundBitmap)
    val adaptiveIcon = AdaptiveIconDrawable(backgroundDrawable, foregroundDrawable)
    val newBitmap = Bitmap.createBitmap(adaptiveIcon.intrinsicWidth, adaptiveIcon.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(newBitmap)
    adaptiveIcon.setBounds(0, 0, canvas.width, canvas.height)
    adaptiveIcon.draw(canvas)

    return newBitmap
}
