package com.dalteza.fusionapplication.feature.splash;

import com.dalteza.fusionapplication.R;

/**
 * The launcher activity: the splash flow of SplashBaseActivity with this app's splash images, one
 * of which is picked at random on each start.
 */
public class SplashActivity extends SplashBaseActivity {

    @Override
    protected int[] getSplashDrawableIds() {
        return new int[]{R.drawable.splash_background_1, R.drawable.splash_background_2};
    }
}
