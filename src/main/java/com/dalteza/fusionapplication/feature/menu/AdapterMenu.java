/*
 * Binds MenuModel entries to grid tiles in a RecyclerView and styles each tile from the theme and
 * its own per-tile colours. onBindViewHolder first colours the tile background, then sets the
 * icon, title and badge through setImageAndText. It also wires a click that reports the bound
 * position to the registered listener. Badge counts come from a notifications map keyed by action
 * or category, and updateNotifications swaps that map and rebinds every row. Tiles outside the
 * access actions are dimmed while the device is offline. Theme sizing and cellHeight are read
 * once, when each row view is created.
 */
package com.dalteza.fusionapplication.feature.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.ThemeModelKt;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.PresentationMapper;
import com.dalteza.fusionapplication.utility.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

import timber.log.Timber;

public class AdapterMenu extends RecyclerView.Adapter<AdapterMenu.MenuViewHolder> {

    private final ThemeModel themeModel;
    private final ArrayList<MenuModel> menuList;
    private final int cellHeight;
    private final CbreConfig cbreConfig;
    /**
     * Cached by getItemCount and read by MenuViewHolder to choose the title size; it stays 0 until
     * getItemCount runs.
     */
    private int size = 0;
    private OnMenuClickListener menuClickListener;
    /**
     * Maps a badge key to its count; it must be non-null whenever a badge is set, since
     * setNotificationBadge calls containsKey on it.
     */
    private Map<String, Integer> notifications;
    private String isMenuPresent = "no";

    public AdapterMenu(ThemeModel themeModel, ArrayList<MenuModel> menuList, int cellHeight,
                       Map<String, Integer> notifications, CbreConfig cbreConfig) {
        this.themeModel = themeModel;
        this.menuList = menuList;
        this.cellHeight = cellHeight;
        this.cbreConfig = cbreConfig;
        this.notifications = notifications;
    }

    /**
     * Replaces the whole map rather than merging into it, then rebinds every tile so all badges
     * refresh.
     */
    public void updateNotifications(Map<String, Integer> menuNotifications) {
        this.notifications = menuNotifications;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder menuTileHolder, int position) {
        setMenuTileColor(menuTileHolder, position);

        setImageAndText(menuTileHolder.itemView.getContext(), menuTileHolder.ivMenu, menuTileHolder.menuTileText, position, menuTileHolder.tvBadge);
        // The lambda captures the position at bind time, and a click reports that index into
        // menuList.
        menuTileHolder.cvMain.setOnClickListener(view -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // When JavaUtil.isValidList rejects the list, the grid shows zero tiles.
        if (JavaUtil.isValidList(menuList)) {
            size = menuList.size();
        } else {
            size = 0;
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Colour precedence: two tile colours give a top-to-bottom gradient, and one tile colour gives
     * a solid fill. With neither, the theme colours alternate (even positions color_1, odd
     * positions color_2), but only when both theme colours are set. Otherwise the layout's
     * original background is restored.
     */
    private void setMenuTileColor(@NonNull MenuViewHolder menuTileHolder, int position) {
        MenuModel menuTileData = menuList.get(position);
        Integer hexColor1 = null;
        Integer hexColor2 = null;
        if (menuTileData != null) {
            // A null result for either tile colour counts as unset in the precedence checks below.
            hexColor1 = ThemeModelKt.colorStringProperty(null, menuTileData.tileColor1);
            hexColor2 = ThemeModelKt.colorStringProperty(null, menuTileData.tileColor2);
        }

        if (hexColor1 == null && hexColor2 == null) {
            if (themeModel.menu_background_color_1 != null && themeModel.menu_background_color_2 != null) {
                // Example: positions 0, 2 and 4 take color_1, while positions 1, 3 and 5 take
                // color_2.
                if ((position % 2) == 0) {
                    menuTileHolder.cvMain.setBackgroundColor(themeModel.menu_background_color_1);
                } else {
                    menuTileHolder.cvMain.setBackgroundColor(themeModel.menu_background_color_2);
                }
            } else {
                // A recycled holder may still carry another tile's colour, so the saved layout
                // background is rebuilt as a new drawable for this view.
                Drawable.ConstantState state = menuTileHolder.defaultBackground;
                menuTileHolder.cvMain.setBackground(state != null ? state.newDrawable(menuTileHolder.cvMain.getResources()) : null);
            }
        } else if (hexColor1 != null && hexColor2 != null) {
            int[] colors = {hexColor1, hexColor2};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            gd.setCornerRadius(0.0f);
            menuTileHolder.cvMain.setBackground(gd);
        } else {
            // Exactly one of the two colours is non-null on this branch.
            Integer hexColor = hexColor1 == null ? hexColor2 : hexColor1;
            menuTileHolder.cvMain.setBackgroundColor(hexColor);
        }
    }

    /**
     * Returns early, leaving the views untouched, when the entry is null. Otherwise
     * loadDefaultIcons sets the bundled icon and title. A non-blank tile whose iconUrl matches
     * WEB_URL then loads that remote icon, with the bundled icon as its placeholder. Next, a count
     * badge is shown for the listed actions, and the tile is dimmed when offline.
     */
    private void setImageAndText(Context context, ImageView iv_menu, CustomTextView tv_menu, int position, CustomTextView tvBadge) {
        final MenuModel menuData = menuList.get(position);
        if (null == menuData) {
            return;
        }
        String icon_res = loadDefaultIcons(menuData, iv_menu, tv_menu);
        if (menuData.isBlankTile == 0) {
            if ((menuData.iconUrl != null) && (Patterns.WEB_URL.matcher(menuData.iconUrl).matches())) {
                iv_menu.setVisibility(View.VISIBLE);
                try {
                    // Exceptions thrown while starting the load are ignored, so the icon set by
                    // loadDefaultIcons stays.
                    Picasso.get().load(menuData.iconUrl).placeholder(PresentationMapper.mapIconNameToResource(icon_res)).into(iv_menu);
                } catch (Exception ignore) {
                }
                tv_menu.setText(menuData.title);
            }
        }

        // The badge is hidden first so a recycled holder never keeps another tile's badge; only
        // the actions below can show it again.
        tvBadge.setVisibility(View.GONE);
        if (menuData.isBlankTile == 0) {
            // The action is lower-cased before matching, so it must be non-null on non-blank
            // tiles; each case passes its own action name as the badge key.
            switch (menuData.action.toLowerCase()) {
                case "spaces":
                    setNotificationBadge(tvBadge, menuData, "spaces");
                    break;
                case "noticeboard":
                    setNotificationBadge(tvBadge, menuData, "noticeboard");
                    break;
                case "latest_news":
                    setNotificationBadge(tvBadge, menuData, "latest_news");
                    break;
                case "event_and_classes":
                    setNotificationBadge(tvBadge, menuData, "event_and_classes");
                    break;
                case "food_and_beverage":
                    isMenuPresent = "yes";
                    setNotificationBadge(tvBadge, menuData, "food_and_beverage");
                    break;
            }
        }

        // Example: offline with action mobile_access keeps full opacity, while offline with spaces
        // drops both views to 0.55 alpha. Blank tiles also reach this check, so their action must
        // be non-null.
        if (!(Utility.isNetworkConnected(context)) && !isOfflineItem(menuData)) {
            iv_menu.setAlpha(0.55f);
            tv_menu.setAlpha(0.55f);
        } else {
            iv_menu.setAlpha(1f);
            tv_menu.setAlpha(1f);
        }
    }

    /**
     * Lists the actions that stay usable without a network; the comparison is exact and
     * case-sensitive, unlike the lower-cased switch in setImageAndText.
     */
    private boolean isOfflineItem(@NonNull MenuModel menuModel) {
        return menuModel.action.equals("chubb_access") ||
                menuModel.action.equals("gallagher_building_access") ||
                menuModel.action.equals("dallanex_building_access")  ||
                menuModel.action.equals("mobile_access");
    }


    /**
     * Blank tiles get an INVISIBLE icon, which keeps its space so they line up with other tiles,
     * and empty text. Other tiles load the bundled icon that PresentationMapper maps from
     * params.icon, with load errors only logged, and show their title. Returns the icon name so
     * the caller can reuse it as the remote-icon placeholder.
     */
    private String loadDefaultIcons(MenuModel menuData, ImageView iv_menu, TextView tv_menu) {
        String icon_res = null;
        if (menuData.params != null) {
            icon_res = menuData.params.icon;
        }
        if (menuData.isBlankTile == 1) {
            iv_menu.setVisibility(View.INVISIBLE);
        } else {
            iv_menu.setVisibility(View.VISIBLE);
            try {
                Picasso.get().load(PresentationMapper.mapIconNameToResource(icon_res)).into(iv_menu);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        tv_menu.setText(menuData.isBlankTile == 1 ? "" : menuData.title);
        return icon_res;
    }

    /**
     * Picks the badge count from either the tile's category or its action key, and hides the badge
     * when neither yields a value.
     */
    private void setNotificationBadge(@NonNull CustomTextView tvBadge, @NonNull MenuModel menuData, @NonNull String key) {
        String number = null;
        // A valid category takes precedence over the key. Example with map {spaces:3, gym:2}:
        // category gym shows 2, and category pool shows nothing. With no category, spaces shows 3,
        // and a key absent from the map shows nothing.
        if ((menuData.params != null && JavaUtil.isValidStr(menuData.params.category)) || (!notifications.containsKey(key))) {
            if (menuData.params != null && JavaUtil.isValidStr(menuData.params.category) && notifications.containsKey(menuData.params.category)) {
                number = String.valueOf(notifications.get(menuData.params.category));
            }
        } else {
            number = String.valueOf(notifications.get(key));
        }

        tvBadge.setText(number);
        tvBadge.setVisibility(number != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing null removes the listener, after which clicks are ignored.
     */
    public void setOnMenuClickListener(@Nullable OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface OnMenuClickListener {
        void onMenuClicked(int position);
    }

    /**
     * Non-static so it can read the adapter's themeModel, cellHeight and size when a view is
     * created; these settings apply once per created view, not on each bind.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout cvMain;
        final Drawable.ConstantState defaultBackground;
        final LinearLayout llInner;
        final ImageView ivMenu;
        final CustomTextView menuTileText;
        final CustomTextView tvBadge;

        public MenuViewHolder(@NonNull View view) {
            super(view);
            cvMain = view.findViewById(R.id.cv_main);
            // Captured before any bind recolours the tile, so setMenuTileColor can restore it
            // later.
            defaultBackground = cvMain.getBackground() != null ? cvMain.getBackground().getConstantState() : null;
            ivMenu = view.findViewById(R.id.menu_tile_icon);

            // The theme icon size is applied only when it is positive and below the tile height.
            // Example: size 48 with cellHeight 200 is applied, but size 240 is not.
            if (themeModel.stylesheet_icon_size_menu > 0 && themeModel.stylesheet_icon_size_menu < cellHeight) {
                ivMenu.getLayoutParams().height = (int) themeModel.stylesheet_icon_size_menu;
                ivMenu.getLayoutParams().width = (int) themeModel.stylesheet_icon_size_menu;
                ivMenu.requestLayout();
            }
            if(themeModel.menu_icon_colour != null){
                ivMenu.setImageTintList(ColorStateList.valueOf(themeModel.menu_icon_colour));
            }
            menuTileText = view.findViewById(R.id.menuTileText);
            llInner = view.findViewById(R.id.ll_inner);
            tvBadge = view.findViewById(R.id.tvBadge);
            Utility.changeDrawableColorWhite(R.drawable.service_request, view.getContext());
            // Every tile's inner layout takes the computed cellHeight.
            llInner.getLayoutParams().height = cellHeight;
            // When the cached size is at or under MENU_ITEM_THRESHOLD, titles switch to 16sp; with
            // size still 0, this branch is taken.
            if (size <= AppConsts.MENU_ITEM_THRESHOLD) {
                llInner.requestLayout();
                menuTileText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }
            if (themeModel.main_app_menu_text_color != null) {
                menuTileText.setTextColor(themeModel.main_app_menu_text_color);
            }
        }
    }
}
