/*
 * Builds a segmented tab bar in which a tinted rounded indicator slides under the selected tab
 * title. Tabs come either from a ViewPager's adapter through setupWithViewPager, which then tracks
 * page scrolls, or from a plain title array through setup, which moves the indicator only on taps.
 * Both setup paths tint the bar, build CustomTabItem children, then call initViewBaseOnSelection
 * so text colours and indicator offset match the start position. The shared fields currentPosition
 * and isIndicatorOnClick tell taps apart from swipes and stop repeated work when the same tab is
 * chosen again.
 */
package com.dalteza.fusionapplication.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.listener.AnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class CustomTabBarIndicator extends LinearLayout {
    private LinearLayout container;
    private ImageView tabIndicator;
    private FrameLayout tabBar;
    private List<CustomTabItem> tabs;
    /**
     * Colour of the indicator and of unselected tab text; white until a setup method replaces it.
     */
    @ColorInt
    private int tintColor = Color.WHITE;
    private onTabClickListener onTabClickListener;
    private onSwipeListener onSwipeListener;
    /**
     * Index whose text was last animated to the selected colour; handleIndicatorClick compares
     * against it to skip reselecting the same tab.
     */
    private int currentPosition = 0;
    /**
     * Set by a ViewPager tab tap just before setCurrentItem, so onPageSelected knows to animate
     * the indicator instead of jumping it.
     */
    private boolean isIndicatorOnClick = false;

    public CustomTabBarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTabBarIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Initial view component
     */
    private void init() {
        tabs = new ArrayList<>();
        inflate(getContext(), R.layout.mtp_tab_bar_indicator, this);
        container = findViewById(R.id.tab_item_container);
        tabIndicator = findViewById(R.id.custom_tab_indicator);
        tabBar = findViewById(R.id.tab_bar);
        // The indicator's width can only be set once tabBar has been measured, so this waits for
        // the first layout pass and then unregisters itself. Each tab gets an equal slice, e.g. a
        // 900 px bar with 3 tabs gives a 300 px indicator. If no tabs exist at that moment the
        // indicator keeps its inflated size.
        tabBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (tabs.size() > 0) {
                    tabIndicator.setLayoutParams(
                            new FrameLayout.LayoutParams(
                                    tabBar.getWidth() / tabs.size(),
                                    tabBar.getHeight()));
                }
            }
        });

    }

    /**
     * Initial view component with viewPager.
     *
     * @param viewPager  viewPager component on activity
     * @param tintColor  color code hex. Tab indicator background and tab bar color.
     */
    public void setupWithViewPager(final ViewPager viewPager,@ColorInt int tintColor) {
        this.tintColor = tintColor;
        // The bar gets a faded copy of the tint so the solid indicator stands out on it.
        tabBar.getBackground().setColorFilter(Utility.createTransparentColor(tintColor, 30), PorterDuff.Mode.SRC_ATOP);

        tabIndicator.setImageDrawable(getTabSelectedButtonBackground(tintColor));

        if (viewPager != null) {
            // Removing before adding keeps the listener registered once when this method is called
            // again with the same pager.
            viewPager.removeOnPageChangeListener(mCustomIndicatorListener);
            viewPager.addOnPageChangeListener(mCustomIndicatorListener);

            final PagerAdapter adapter = viewPager.getAdapter();
            final int adapterCount = adapter == null ? 0 : adapter.getCount();
            // Old tabs are dropped so repeated calls rebuild the bar from the adapter's current
            // count instead of appending.
            tabs.clear();
            container.removeAllViews();
            if (adapterCount != 0) {
                for (int i = 0; i < adapterCount; i++) {
                    final int itemPosition = i;
                    CustomTabItem tabItem = newTab();
                    // A tap raises the flag first and then lets the pager change page, so the
                    // animation runs from onPageSelected rather than from here.
                    tabItem.setTitle(adapter.getPageTitle(i)).setOnClickListener((v) -> {
                        isIndicatorOnClick = true;
                        viewPager.setCurrentItem(itemPosition);
                    });
                    addTab(tabItem);
                }
            }
            // When viewPager is null only the colours above are applied and no tabs are built.
            initViewBaseOnSelection(viewPager.getCurrentItem());
        }
    }

    /**
     * Initial view component.
     * @param titles tab title
     * @param textSize tab textSize
     * @param tintColor color code hex. Tab indicator background and tab bar color.
     * @param selectedItemPosition selected tab position
     * @param border whether each tab gets a border background
     */
    public void setup(String[] titles, float textSize,@ColorInt int tintColor, int selectedItemPosition, boolean border) {

        this.tintColor = tintColor;
        tabBar.getBackground().setColorFilter(Utility.createTransparentColor(tintColor, 30), PorterDuff.Mode.SRC_ATOP);

        tabIndicator.setImageDrawable(getTabSelectedButtonBackground(tintColor));
        // Unlike setupWithViewPager, existing tabs are not cleared, so a second call appends more
        // tabs.
        final int titlesCount = titles.length;
        if (titlesCount != 0) {
            for (int i = 0; i < titlesCount; i++) {
                final int itemPosition = i;
                CustomTabItem tabItem = newTab();
                tabItem.setTitle(titles[i]).setTextSize(textSize);
                if (border) {
                    tabItem.setBorder();
                }
                // With no pager involved, taps go straight to the animated move and the tab click
                // callback.
                tabItem.setOnClickListener((v) -> handleIndicatorClick(itemPosition));
                addTab(tabItem);
            }
        }
        initViewBaseOnSelection(selectedItemPosition);
    }


    /**
     * Set tab on click listener.
     * @param onTabClickListener {@link onTabClickListener}
     */
    public void setOnClickListener(onTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }


    /**
     * Set multiple tab swipe listener.
     * @param onSwipeListener {@link onSwipeListener}
     */
    public void setOnSwipeListener(onSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * Get GradientDrawable as background.
     * @param tintColor color code hex. Tab indicator background color.
     * @return {@link GradientDrawable}
     */
    private GradientDrawable getTabSelectedButtonBackground(@ColorInt int tintColor) {

        // Solid rectangle with 4 dp rounded corners, used as the sliding indicator image.
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setCornerRadius(Utility.getPixelFromDp(4, getContext()));
        buttonBackground.setShape(GradientDrawable.RECTANGLE);
        buttonBackground.setColor(tintColor);
        return buttonBackground;
    }

    /**
     * Add tab on tab's container
     * @param newTab tabItem
     */
    private void addTab(CustomTabItem newTab) {
        tabs.add(newTab);
        // Keeping tabs and container in step matters because positions index into tabs while
        // widths come from the container's child count.
        container.addView(newTab);
    }

    /**
     * Creates a new tab item
     * @return {@link CustomTabItem}.
     */
    private CustomTabItem newTab() {
        return new CustomTabItem(getContext());
    }

    /**
     * Set selected tab position at initial call
     * @param position selected tab position
     */
    private void initViewBaseOnSelection(final int position) {
        updateIndicatorTextColor(position);
        // Posted so tabBar has a measured width; the offset is slice width times position, e.g.
        // 900 px, 3 tabs, position 2 gives 600 px. This jumps without animation.
        tabIndicator.post(() -> tabIndicator.setTranslationX(((float) tabBar.getWidth() / tabs.size()) * position));
    }

    /**
     * Updates indicator animation text color value change
     * @param position selected tab position
     */
    private void updateIndicatorTextColor(final int position) {
        // Every tab is animated on each call: the selected one from the tint to white so it reads
        // on the indicator, all others from white to the tint, over 30 ms.
        for (int i = 0; i < tabs.size(); i++) {
            CustomTabItem tabItem = tabs.get(i);
            ValueAnimator animator;
            if (i == position) {
                animator = ValueAnimator.ofObject(ArgbEvaluator.getInstance(), tintColor, Color.WHITE);
            } else {
                animator = ValueAnimator.ofObject(ArgbEvaluator.getInstance(), Color.WHITE, tintColor);
            }
            animator.setDuration(30L);
            // Each frame pushes the interpolated ARGB value into the tab's text colour.
            animator.addUpdateListener(animation -> tabItem.setTextColor((int) animator.getAnimatedValue()));
            animator.start();
        }
        currentPosition = position;
    }

    /**
     * Keeps the indicator in step with the pager: scroll offsets move it continuously, and page
     * selection fixes colours and final position.
     */
    private final ViewPager.OnPageChangeListener mCustomIndicatorListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (tabIndicator != null) {
                // Offset zero is skipped because the resting position is set by onPageSelected;
                // otherwise translation is indicator width times fractional page, e.g. 300 px at
                // page 1 offset 0.5 gives 450 px.
                if (positionOffset != 0)
                    tabIndicator.setTranslationX((tabIndicator.getWidth()) * (positionOffset + position));
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // Tap path animates the move and fires onTabClickListener after it; swipe path jumps
            // to the page and fires no tab click.
            if (isIndicatorOnClick) {
                isIndicatorOnClick = false;
                handleIndicatorClick(position);
            } else {
                initViewBaseOnSelection(position);
            }
            // The swipe listener is told about every page change, whether it came from a tap or a
            // drag.
            if (onSwipeListener != null)
                onSwipeListener.onSwipe(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag by the user is a swipe, never a tap.
            if (state == ViewPager.SCROLL_STATE_DRAGGING)
                isIndicatorOnClick = false;
        }
    };


    /**
     * Handles on click
     * @param itemPosition position of selected tab
     */
    private void handleIndicatorClick(int itemPosition) {

        // Reselecting the current tab does nothing, so onTabClickListener is not called for it.
        if (currentPosition == itemPosition)
            return;

        updateIndicatorTextColor(itemPosition);
        // The 30 ms slide lands on the same slice offset as initViewBaseOnSelection, and the click
        // callback waits for it to finish so listeners see the final position.
        tabIndicator.post(() ->
                tabIndicator.animate().setDuration(30L)
                        .translationX((float) tabBar.getWidth() / tabs.size() * itemPosition).setListener(new AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onTabClickListener != null)
                            onTabClickListener.onTabClick(itemPosition);
                    }
                }).start());

    }

    public interface onTabClickListener {
        void onTabClick(final int position);
    }

    public interface onSwipeListener {
        void onSwipe(final int position);
    }

    /**
     * Single tab cell: a centred, all-caps text view that takes an equal share of the container's
     * width.
     */
    public static class CustomTabItem extends CustomTextView {


        public CustomTabItem(Context context) {
            super(context);
            initItem();
        }

        public CustomTabItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            initItem();
        }

        /**
         * Initial view parameter
         */
        private void initItem() {
            // Zero width with weight 1 makes every tab split the container evenly regardless of
            // title length.
            final LayoutParams
                    params = new LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            setLayoutParams(params);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            setPadding(0, (int)Utility.getPixelFromDp(4, getContext()), 0, (int)Utility.getPixelFromDp(4, getContext()));
            setAllCaps(true);
            setGravity(Gravity.CENTER);
        }

        /**
         * @param title set tab title
         * @return CustomTabItem
         */
        public CustomTabItem setTitle(CharSequence title) {
            setText(title);
            return this;
        }

        /**
         * Set border background
         */
        public void setBorder() {
            // Replaces whatever background the item had with the bordered drawable.
            setBackgroundDrawable(getContext().getDrawable(R.drawable.button_border));
        }

        /**
         * Set text size
         * @param size textsize
         */
        @Override
        public void setTextSize(float size) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
