/*
 * Base activity that the screens extend. In onCreate it picks up the shared CbreConfig from the
 * application, applies the theme's status bar colour, and starts a one-time Firebase push-token
 * upload. It also takes a Navigator handed over through the launch intent. Back presses, including
 * the toolbar home button, go first to the CbreFragment shown in R.id.content, and only fall
 * through to the default handling if that fragment does not consume them. Subclasses supply
 * getRootView(), which is where error snackbars are shown.
 */
package com.dalteza.fusionapplication.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.repository.FirebaseRepository;
import com.dalteza.fusionapplication.externalrequest.ExternalRequestHandler;
import com.dalteza.fusionapplication.externalrequest.Navigator;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

public abstract class CbreActivity extends AppCompatActivity {

    protected CbreConfig cbreConfig;
    protected Navigator navigator;

    protected SharedPrefWrapper sharedPrefWrapper;
    /**
     * Tracks whether the activity is between onResume and onPause; it is updated in those two
     * callbacks.
     */
    protected boolean isResumed = false;

    public abstract View getRootView();

    @Override
    public void onBackPressed() {
        // Only the fragment in the shared R.id.content container is asked, which is the container
        // that CbreFragment.display() navigates into.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        //try to delegate back event to current fragment -> only handle if onBackPressed event
        //is consumed by fragment
        if (fragment instanceof CbreFragment && fragment.isVisible() &&
                ((CbreFragment) fragment).onBackPressed()) {
            return;
        }

        // Any exception thrown by the default back handling is logged instead of being allowed to
        // crash the activity.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up/home button goes through the same back path, so the visible fragment
        // can intercept it first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initStatusBar(ThemeModel themeModel) {
        if (themeModel != null) Utility.setStatusBarColor(this, themeModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate, so they are already non-null for any
        // code that runs during the framework's creation step.
        cbreConfig = ((CbreApplication) getApplication()).getCbreConfig();
        sharedPrefWrapper = new SharedPrefWrapper(this);
        super.onCreate(savedInstanceState);

        // getTheme() is declared non-null, so initStatusBar's null check only matters if that
        // contract breaks.
        initStatusBar(cbreConfig.getTheme());

//        Only sends firebase token if not sent before
        if (!cbreConfig.isFirebaseTokenSent()) sendFirebaseToken();

        //Retrieve the navigator
        Intent intent = getIntent();
        // A Navigator is optional. When one is present, it is removed from the intent after
        // reading, so a later read of the same intent in this instance does not pick it up again.
        if (intent != null) {
            navigator = (Navigator) intent.getSerializableExtra(ExternalRequestHandler.NAVIGATOR_KEY);
            if (navigator != null) {
                intent.removeExtra(ExternalRequestHandler.NAVIGATOR_KEY);
            }
        }
    }

    private void sendFirebaseToken() {
        // Nothing is sent until the user is authenticated. The check is repeated on the next
        // activity creation, because the sent flag stays false.
        if (AppUtil.isUserAuthenticated(cbreConfig)) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        // A failed token fetch is logged and dropped, and the flag stays false.
                        if (!task.isSuccessful()) {
                            Timber.e(task.getException());
                            return;
                        }
                        String firebaseToken = task.getResult();

                        FirebaseRepository repository = new FirebaseRepository();
                        repository.sendFirebaseToken(firebaseToken, new RequestListener<String>() {
                            @Override
                            public void onSuccess(@Nullable String data) {
                                // The flag is set only on server success. On error it stays false,
                                // so the next CbreActivity.onCreate tries again. Because the flag
                                // is kept only in memory, every new process sends the token once.
                                cbreConfig.setFirebaseTokenSent(true);
                            }

                            @Override
                            public void onError(@NonNull ErrorResponse errorResponse) {
                                //do nothing
                            }
                        });
                    });
        }
    }

    public void setNavigator(@Nullable Navigator navigator) {
        this.navigator = navigator;
    }

    public void showError(String errorMsg) {
        Utility.showSnackbar(getRootView(), errorMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }
}
