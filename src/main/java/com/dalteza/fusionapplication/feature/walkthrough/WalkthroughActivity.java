/*
 * Shows the onboarding walkthrough as a swipeable pager, then hands the user on to ClientActivity.
 * newIntent packs the client model, the page view models and the host configuration into the
 * launch intent, and onCreate unpacks them through getDataFromIntent. onCreate then builds one
 * WalkthroughFragment per view model, draws one indicator dot per page and logs analytics as pages
 * are viewed. pageCount, taken from the view-model list, sizes the adapter and the dots and sets
 * the last-page check, so it must be set before any of them. Register, skip and back all lead to
 * the same client screen.
 */
package com.dalteza.fusionapplication.feature.walkthrough;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.customview.ButtonStyle;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ClientModel;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.response.AppConfiguration;
import com.dalteza.fusionapplication.feature.registration.ClientActivity;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.listener.SimpleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for showing app features
 */
public class WalkthroughActivity extends CbreActivity {

    /**
     * Extra key for the page view-model list; newIntent writes it and getDataFromIntent reads it
     * back.
     */
    public static final String WALKTHROUGH_VIEWMODELS_KEY = "WalkthroughViewmodelsKey";

    private ViewPager walkthroughPage;
    private LinearLayout pageIndicator;

    private int pageCount = 0;

    private ClientModel clientModel;
    private List<WalkthroughViewModel> viewModels;

    @Nullable
    private AppConfiguration selectedConfiguration;
    @Nullable
    private ArrayList<AppConfiguration> configItems;

    @NonNull
    public static Intent newIntent(
            @NonNull Context context,
            ArrayList<WalkthroughViewModel> viewModels,
            ClientModel model,
            @Nullable ArrayList<AppConfiguration> configItems,
            @Nullable AppConfiguration selectedConfiguration
    ) {
        // These extra keys must match the ones getDataFromIntent reads: the client model goes
        // under its class name, the configuration items under "host_configuration" and the chosen
        // configuration under "selected_configuration". Both configuration values may be null.
        return new Intent(context, WalkthroughActivity.class)
                .putExtra(ClientModel.class.getName(), model)
                .putParcelableArrayListExtra(WALKTHROUGH_VIEWMODELS_KEY, viewModels)
                .putParcelableArrayListExtra("host_configuration", configItems)
                .putExtra("selected_configuration", selectedConfiguration);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeModel theme = cbreConfig.getTheme();
        // The translucent status bar lets page content draw behind it; WalkthroughFragment pads
        // its container by the top inset to make up for this.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_walkthrough);
        // Must run before the adapter and dots are built, because both read pageCount and
        // viewModels.
        getDataFromIntent();

        walkthroughPage = findViewById(R.id.walkthrough_pager);
        PagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        walkthroughPage.setAdapter(pagerAdapter);
        walkthroughPage.setPageTransformer(true, new CrossFadePageTransformer());
        walkthroughPage.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Screen names use a 1-based page number, so selecting position 2 logs the
                // walkthrough key followed by "_Page_3".
                AnalyticsUtil.trackScreensForFb(WalkthroughActivity.this,ScreenName.WALK_THOUGH.getKey() + "_Page_" + (position + 1));
                setIndicator(position);
                // With 4 pages the last position is 3. tutorial_complete is logged every time that
                // page is selected, not only the first time.
                if (position == (pageCount - 1)) {
                    configureEventTrack("tutorial_complete");
                }
            }
        });

        CustomMaterialButton registerButton = findViewById(R.id.register_btn);

        // Register opens the client screen and also logs the register event; skip below opens the
        // same screen without logging anything.
        registerButton.setOnClickListener(view -> {
            startClientActivity();
            configureEventTrack(EventName.REGISTER.getKey());
        });

        registerButton.applyStyle(ButtonStyle.WALK_THROUGH);

        CustomTextView skipText = findViewById(R.id.skip_btn);
        skipText.setOnClickListener(view -> startClientActivity());
        if (!theme.stylesheet_walkthrough_skip_display) {
            skipText.setVisibility(View.GONE);
        }
        buildCircles();

        configureEventTrack("tutorial_begin");
    }

    /**
     * Logs the given event name with no extra parameters. Despite the parameter name, it serves
     * tutorial_begin, tutorial_complete and the register event.
     */
    protected void configureEventTrack(@NonNull String tutorialBegin) {
        AnalyticsUtil.trackEventsForFb(WalkthroughActivity.this, tutorialBegin, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (walkthroughPage != null) {
            walkthroughPage.clearOnPageChangeListeners();
        }
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.mainLayout);
    }

    /**
     * Back does not close the walkthrough and super is not called; like skip, it opens the client
     * screen.
     */
    @Override
    public void onBackPressed() {
        startClientActivity();
    }

    private void getDataFromIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            clientModel = intent.getParcelableExtra(ClientModel.class.getName());
            viewModels = intent.getParcelableArrayListExtra(WALKTHROUGH_VIEWMODELS_KEY);
            configItems = intent.getParcelableArrayListExtra("host_configuration");
            selectedConfiguration = getIntent().getParcelableExtra("selected_configuration");
            // The view-model list extra is required here, since its size becomes pageCount.
            pageCount = viewModels.size();
        }
    }

    private void startClientActivity() {
        // The walkthrough is not finished after launching, so it stays on the back stack beneath
        // the client screen.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
        startActivity(
                ClientActivity.getIntent(this, clientModel, configItems, selectedConfiguration),
                options.toBundle()
        );
    }

    private void buildCircles() {
        pageIndicator = findViewById(R.id.page_indicator);
        float scale = getResources().getDisplayMetrics().density;
        // Converts 2 dp to pixels, rounded to the nearest whole pixel: at density 3.0 this is
        // (int)(6.0 + 0.5) = 6 px of left and right padding per dot.
        int padding = (int) (2 * scale + 0.5f);

        for (int i = 0; i < pageCount; i++) {
            ImageView dotImage = new ImageView(this);
            dotImage.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            ViewGroup.LayoutParams lp = new ViewGroup
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotImage.setLayoutParams(lp);
            dotImage.setAdjustViewBounds(true);
            dotImage.setPadding(padding, 0, padding, 0);
            pageIndicator.addView(dotImage);
        }
        // Marks the first dot at start, because ViewPager does not call onPageSelected for the
        // page shown first.
        setIndicator(0);
    }

    private void setIndicator(int index) {
        // Dot i matches page i because the dots were added in page order. A transparent filter
        // leaves the selected dot's drawable unchanged, while every other dot is tinted with
        // pager_selected.
        if (index < pageCount) {
            for (int i = 0; i < pageCount; i++) {
                ImageView img = (ImageView) pageIndicator.getChildAt(i);
                if (i == index) {
                    img.setColorFilter(getColor(android.R.color.transparent));
                } else {
                    img.setColorFilter(getColor(R.color.pager_selected));
                }
            }
        }
    }

    // Pager adapter holding one WalkthroughFragment per walkthrough page, in sequence.
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * All fragments are created once in the constructor, and getItem hands back the stored
         * instance for each position.
         */
        private final List<Fragment> fragments = new ArrayList<>();

        private ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);

            for (int i = 0; i < pageCount; i++) {
                fragments.add(WalkthroughFragment.newInstance(viewModels.get(i)));
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Performs swipe transition animation
     */
    public static class CrossFadePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {

            // position is the page's offset from the centred page: 0 is centred, -1 one full page
            // to the left, 1 one to the right.
            int pageWidth = page.getWidth();

            View backgroundView = page.findViewById(R.id.walkthrough_background);
            View iconImg = page.findViewById(R.id.icon_img);
            View titleText = page.findViewById(R.id.title_text);
            View bodyText = page.findViewById(R.id.body_text);

            if (-1 < position && position < 1) { // Old page position in range
                // Counter-act the scrolling so the old page stays in one spot
                page.setTranslationX(-position * (pageWidth));
            }

            // Example with a 1000 px page at position -0.25: the page is shifted +250 px so it
            // stays in place, while title, body and icon move -250 px with the swipe. The
            // background, title and body fade to alpha 0.75. At exactly 0 nothing is changed.
            if ((position > -1 && position < 0) || (position > 0 && position < 1)) {
                if (backgroundView != null) {
                    backgroundView.setAlpha(1.0f - Math.abs(position));
                }
                if (titleText != null) {
                    titleText.setTranslationX(pageWidth * position);
                    titleText.setAlpha(1.0f - Math.abs(position));
                }
                if (bodyText != null) {
                    bodyText.setTranslationX(pageWidth * position);
                    bodyText.setAlpha(1.0f - Math.abs(position));
                }
                if (iconImg != null) {
                    iconImg.setTranslationX(pageWidth * position);
                }
            }
        }
    }
}
