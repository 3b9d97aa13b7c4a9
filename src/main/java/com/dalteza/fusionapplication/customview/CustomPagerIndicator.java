/*
 * Row of dot images that tracks the selected page of either a ViewPager or a ViewPager2. A
 * setViewPager overload stores the pager and page count, then buildCircles adds one dot per page,
 * shrinks them all when the row would be wider than the screen, and highlights the current page. A
 * page listener then calls setIndicator on every page change. Only the first call of each overload
 * binds, and the type attribute decides the highlight colour.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.listener.SimpleOnPageChangeListener;

public class CustomPagerIndicator extends LinearLayout {

    private ViewPager mViewPager = null;
    private ViewPager2 mViewPager2 = null;

    private LinearLayout pageIndicator;

    private String type;

    private int pageCount = 0;
    /**
     * Scale applied to every dot; it stays 1 unless the row overflows the screen width.
     */
    private float ratio = 1;

    public CustomPagerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CustomPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_pager_indicator, this, true);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.type);
            String tempStr = typedArray.getString(0);
            type = tempStr == null ? "" : typedArray.getString(0);
            typedArray.recycle();
        }
    }

    public void setViewPager(ViewPager viewPager, int pageCount) {
        // Later calls are ignored, so the pager and page count stay fixed after the first binding.
        if (mViewPager == null) {
            mViewPager = viewPager;
            // pageCount and the pager must be set before buildCircles, which reads both.
            this.pageCount = pageCount;
            buildCircles();
            mViewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setIndicator(position);
                }
            });
        }
    }

    public void setViewPager(ViewPager2 viewPager, int pageCount, boolean infiniteScrolling) {
        if (mViewPager2 == null) {
            mViewPager2 = viewPager;
            this.pageCount = pageCount;
            buildCircles();
            // Pager positions are offset by one from dots: position 1 maps to dot 0, and position
            // 0 is clamped to dot 0 as well. This corrects the highlight that buildCircles made
            // from the raw item.
            if (infiniteScrolling) {
                setIndicator(Math.max(0, mViewPager2.getCurrentItem() - 1));
            }
            mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int viewPagerPosition) {
                    if (infiniteScrolling) {
                        viewPagerPosition = viewPagerPosition - 1;
                        viewPagerPosition = Math.max(0, viewPagerPosition);
                    }
                    setIndicator(viewPagerPosition);
                }
            });
        }
    }

    public void showPageIndicator(boolean isVisible) {
        if (pageIndicator != null) {
            // INVISIBLE keeps the row's space in the layout; the call does nothing before a pager
            // is bound, because pageIndicator is only looked up in buildCircles.
            pageIndicator.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        }
    }

    private void buildCircles() {
        pageIndicator = findViewById(R.id.pager_indicator);
        // Horizontal padding of 2dp rounded to whole pixels; at density 3 this is 6.5, which is
        // cast to 6.
        int padding = (int) (2 * getResources()
                .getDisplayMetrics().density + .5f);
        Context context = getContext();
        int indicatorWidthPx = (int) Utility.getPixelFromDp(18, context);
        int fullWidth = pageCount * (indicatorWidthPx + (padding * 2));
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // Worked example at density 3 on a 1080px screen, if 18dp comes to 54px: each dot takes 54
        // + 12 = 66px, so 20 pages need 1320px. The ratio becomes 972 / 1320 ≈ 0.736, and each dot
        // is drawn at 39px.
        if (fullWidth > deviceWidth) {
            ratio = (deviceWidth * .9f) / fullWidth;
        }
        for (int index = 0; index < pageCount; index++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(padding, 0, padding, 0);
            if (ratio != 1) {
                // Only the width and height shrink; the padding stays at full size.
                imageView.getLayoutParams().width = (int) (indicatorWidthPx * ratio);
                imageView.getLayoutParams().height = (int) (indicatorWidthPx * ratio);
            }
            pageIndicator.addView(imageView);
        }
        // Starts from the pager's current item so the highlight is right before any page change
        // arrives.
        if (mViewPager != null) {
            setIndicator(mViewPager.getCurrentItem());
        } else {
            setIndicator(mViewPager2.getCurrentItem());
        }
    }

    private void setIndicator(int selection) {
        // Positions at or beyond pageCount leave every dot unchanged.
        if (selection < pageCount) {
            Context context = getContext();
            for (int index = 0; index < pageCount; index++) {
                ImageView imageView = (ImageView) pageIndicator.getChildAt(index);
                if (imageView != null) {
                    if (index == selection) {
                        // The selected dot is filtered to transparent by default, and to the
                        // theme's mobileDark only for the type_hid type; every other dot gets the
                        // pager_selected colour.
                        int color = ContextCompat.getColor(context, android.R.color.transparent);
                        if (JavaUtil.isValidStr(type)) {
                            if ("type_hid".equals(type)) {
                                color = Utility.getCbreConfig(context).getTheme().mobileDark;
                            }
                        }
                        imageView.setColorFilter(color);
                    } else {
                        imageView.setColorFilter(ContextCompat.getColor(context, R.color.pager_selected));
                    }
                }
            }
        }
    }
}
