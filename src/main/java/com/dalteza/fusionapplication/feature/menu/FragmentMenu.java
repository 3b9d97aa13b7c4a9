package com.dalteza.fusionapplication.feature.menu;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.MenuDividerItemDecoration;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.externalrequest.NotificationDataStore;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.listener.ListenerHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * this is domain class for fragment menu screen which contain all the functionality & implementations
 * it extend base class i.e. CbreFragment
 */
public class FragmentMenu extends CbreFragment {

    private RecyclerView rvMenuList;
    private UserModel userModel;
    private ArrayList<MenuModel> displayList;
    private View view;
    private ThemeModel themeModel;
    private ListenerHandler listenerHandler;

    /**
     * Create new instance of fragment and sets arguments
     *
     * @param bundle bundle
     * @return FragmentMenu
     */
    public static FragmentMenu newInstance(@NonNull Bundle bundle) {
        FragmentMenu mainMenuFragment = new FragmentMenu();
        mainMenuFragment.setArguments(bundle);
        return mainMenuFragment;
    }

    /**
     * Inflate Fragment Menu layout
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return view
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_menu, container, false);
        // getIntentData must run first because initializeControls reads themeModel.
        getIntentData();
        initializeControls();
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MENU.getKey());
        return view;
    }

    // Get data from cbre config
    private void getIntentData() {

        themeModel = cbreConfig.getTheme();
        userModel = cbreConfig.getUserDetails();
    }

    /*
     * initialize & binding control with its view.
     *
     */
    private void initializeControls() {
        rvMenuList = view.findViewById(R.id.grid_menu_list);
        int noOfColumns;

        //Separate out the screen height from status bar and bottom navigation heights
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(requireActivity());

        // A status bar taller than 24dp is not subtracted. For example, at density 3 the limit is
        // 72px, so a 96px bar counts as 0.
        if (statusBarHeight > (int) Utility.getPixelFromDp(AppConsts.STATUS_BAR_HEIGHT_ANDROID_M_AND_LATER, requireActivity()))
            statusBarHeight = 0;

        int availableHeight = displayMetrics.heightPixels - (statusBarHeight + AndroidUtil.getBottomNavigationViewHeight());

        displayList = new ArrayList<>();
        List<MenuModel> tempDisplayList = cbreConfig.getAppMenuData();
        if (tempDisplayList != null) {

            for (MenuModel menuModel : tempDisplayList) {
                // Only items with isHidden == 0 are shown, in their original order.
                if (menuModel.isHidden == 0) {
                    displayList.add(menuModel);
                }
            }
        }

        int noOfRowForView;
        Set<Integer> indexMenuModelWithTopBorder = new HashSet<>();
        //Set of index positions of menuModel in displayList with left Border
        Set<Integer> indexMenuModelWithLeftBorder = new HashSet<>();

        int displayListSize = displayList.size();
        // Six or fewer visible items use 2 columns, and seven or more use 3. This matches the size
        // <= 6 text rule in AdapterMenu.
        noOfColumns = (displayListSize <= AppConsts.MENU_ITEM_THRESHOLD) ? AppConsts.NUM_COLUMN_BELOW_AND_ON_THRESHOLD : AppConsts.NUM_COLUMN_ABOVE_THRESHOLD;

        // Also rewrites tileColumnWidth on displayList items, so it must run before the span
        // lookup and the adapter read those widths.
        noOfRowForView = calculateNumberOfRows(noOfColumns, displayListSize, indexMenuModelWithTopBorder, indexMenuModelWithLeftBorder);

        int cellHeight;
        int borderWidth = (int) themeModel.menu_border_width;
        // A border colour of 0 means no borders are drawn or subtracted from the height.
        int borderColor = (themeModel.menu_border_color != null) ? themeModel.menu_border_color : 0;

        NotificationDataStore notificationDataStore = NotificationDataStore.getInstance(getContext());
        Map<String, Integer> notifications = notificationDataStore.getNotificationCountsByType();
        // The visible list is only checked for emptiness. If it is empty, cellHeight is
        // 0.
        cellHeight = calculateTileHeight(displayList, availableHeight, noOfRowForView, borderColor, borderWidth);

        AdapterMenu AdapterMenu = new AdapterMenu(themeModel, displayList, cellHeight, notifications, cbreConfig);
        // The handle is kept so onDestroyView can detach the listener.
        listenerHandler = notificationDataStore.setListener(AdapterMenu::updateNotifications);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), noOfColumns);
        int numberOfColumnsCalculated = noOfColumns;
        // Widths from 1 up to the column count are used as spans. Anything else falls back to 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (displayList.get(position).tileColumnWidth > 0 && (displayList.get(position).tileColumnWidth <= numberOfColumnsCalculated))
                        ? displayList.get(position).tileColumnWidth
                        : 1;
            }
        });
        rvMenuList.setLayoutManager(layoutManager);
        AdapterMenu.setOnMenuClickListener(this::navigateTo);
        // Same condition calculateTileHeight uses to subtract border space.
        if (borderColor != 0 && borderWidth > 0) {
            MenuDividerItemDecoration itemDecorator = new MenuDividerItemDecoration(rvMenuList.getContext(), noOfColumns, borderWidth, borderColor, indexMenuModelWithTopBorder, indexMenuModelWithLeftBorder);
            rvMenuList.addItemDecoration(itemDecorator);
        }
        rvMenuList.setAdapter(AdapterMenu);
    }

    /**
     * This will calculate the number the number of rows are required to fill the entire grid
     * number of columns are fixed i.e. 2 or 3, but columnWidth within a particular tile can vary,
     * based on which next tile will be placed in the grid
     * @param noOfColumns int no. of columns of grid
     * @param displayListSize int size of the List
     * @param indexMenuModelWithTopBorder  Set of index positions of menuModel in displayList with Top Border
     * @param indexMenuModelWithLeftBorder Set of index positions of menuModel in displayList with left Border
     * @return int number of rows
     */
    private int calculateNumberOfRows(int noOfColumns, int displayListSize, Set<Integer> indexMenuModelWithTopBorder, Set<Integer> indexMenuModelWithLeftBorder) {
        // colFilled holds the columns still free in the current row. For 3 columns and widths
        // [1,2,2,1], rows close after items 1 and 3, giving 2 rows. The first-row indexes get top
        // borders, and each row's first index gets a left border.
        int colFilled = noOfColumns;
        int rowCount = 0;
        for (int i = 0; i < displayListSize; i++) {

            //Adding index position to set for menuItem with top Border and 1st item
            if (rowCount == 0) {
                indexMenuModelWithTopBorder.add(i);
            }
            //Adding index position to set for menuItem with left Border
            if (colFilled == noOfColumns) {
                indexMenuModelWithLeftBorder.add(i);
            }
            int columnRequiredByCurrentTile = (displayList.get(i).tileColumnWidth > 0) ? displayList.get(i).tileColumnWidth : 1;
            if (columnRequiredByCurrentTile < colFilled) {
                colFilled -= columnRequiredByCurrentTile;
            } else {
                //Now we have reached our threshold
                if (columnRequiredByCurrentTile != colFilled)
                    displayList.get(i).tileColumnWidth = colFilled;
                rowCount++;
                colFilled = noOfColumns;
            }
        }
        /* After traversing the entire menu list still at this point there are some empty space left in grid,
           and now empty space could be either full empty row or incomplete row.
           In both scenarios width of last tile will be increase accordingly and will count as an empty row.
         */
        if (colFilled != noOfColumns) {
            // Widens the last tile to fill the partial row. For example, a single width-1 item in
            // 2 columns becomes width 2 and counts as one row.
            displayList.get(displayListSize - 1).tileColumnWidth += colFilled;
            rowCount++;
        }
        return rowCount;
    }

    /**
     * Subtracts border space first. If there are more rows than fit, it divides by visible rows +
     * 0.4 so part of the next row shows. For example, 2000px with 4 visible rows, 6 rows and 2px
     * borders gives 1990 / 4.4 = 452. With 3 rows it gives 1992 / 3 = 664.
     */
    private int calculateTileHeight(List < MenuModel > list, int screenHeight, int noOfRowForView,
                                    int borderColor, int borderWidth) {
        int cellHeight = 0;
        int noOfVisibleRows = requireContext().getResources().getInteger(R.integer.number_of_visible_rows);

        //Will calculate applicable border size to be removed from screen height and will divide it equally by no. of rows
        if (borderColor != 0 && borderWidth > 0) {
            // One more border line than rows, capped at visible rows + 1.
            int effectiveBorderCount = noOfRowForView > noOfVisibleRows ? noOfVisibleRows + 1 : noOfRowForView + 1;
            screenHeight -= (effectiveBorderCount * borderWidth);
        }

        if (JavaUtil.isValidList(list)) {

            if (noOfRowForView > noOfVisibleRows) {
                //Next row become visible at the end
                cellHeight = (int) ((screenHeight) / (noOfVisibleRows + 0.4F));
            } else {
                cellHeight = (screenHeight) / noOfRowForView;
            }
        }
        return cellHeight;
    }

    private void navigateTo(int position) {
        MainActivity mainActivity = ((MainActivity) requireActivity());
        mainActivity.menuPressed = 0;
        mainActivity.changeMenuImage();
        userModel = cbreConfig.getUserDetails();
        NotificationDataStore notificationDataStore = NotificationDataStore.getInstance(getContext());

        if (!JavaUtil.isValidList(displayList)) return;
        MenuModel menuData = displayList.get(position);
        // Counted before the blank check, so taps on blank tiles are recorded too.
        sharedPrefWrapper.increaseMenuTileTapCount(menuData.menuTileId);

        if (menuData.isBlankTile == 1) {
            return;
        }

        // Clears using the same key choice as the badge lookup in AdapterMenu: the category when
        // present, otherwise the action.
        if (menuData.params != null && JavaUtil.isValidStr(menuData.params.category)) {
            notificationDataStore.removeNotificationByType(menuData.params.category);
        } else if (menuData.action != null) {
            notificationDataStore.removeNotificationByType(menuData.action);
        }

        if (menuData.action != null) {
            // Tiles open only for a user with a validated email. Otherwise the validation dialog
            // is shown.
            if (!AppUtil.isUserEmailValidated(userModel)) {
                Utility.showValidationDialog(getContext());
            } else {
                mainActivity.addFragments(menuData);
            }
        }
    }

    /**
     * After the view created assign required properties
     *
     * @param view               View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The background uses color_1 when the full menu count, hidden items included, is even.
        // Otherwise it uses color_2 if set. rvMenuList already exists because onCreateView has
        // run.
        if ((themeModel.menu_background_color_1 != null) && (cbreConfig.getAppMenuData() == null || cbreConfig.getAppMenuData().size() % 2 == 0)) rvMenuList.setBackgroundColor(themeModel.menu_background_color_1);
        else if (themeModel.menu_background_color_2 != null) rvMenuList.setBackgroundColor(themeModel.menu_background_color_2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops notification updates from reaching the adapter after its views are gone.
        if (listenerHandler != null) {
            listenerHandler.onDetach();
        }
    }
}
