/*
 * Base fragment for screens shown in the activity's R.id.content container. It takes the shared
 * CbreConfig from the application and sets up shared-axis transitions. Once the view exists, it
 * wires the optional CbreToolbar, applies theme colours, and finds the activity-owned progress bar
 * that implements the RefreshDisplay loading methods. onBackPressed pops the parent back stack and
 * reports whether it consumed the event, which CbreActivity.onBackPressed relies on before falling
 * back to the default handling.
 */
package com.dalteza.fusionapplication.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.FragmentRouter;
import com.dalteza.fusionapplication.utility.FragmentUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.android.material.transition.MaterialSharedAxis;

import timber.log.Timber;

public abstract class CbreFragment extends Fragment implements BasePresenter.RefreshDisplay {
    /**
     * Found in the hosting activity's layout, not the fragment's, so every fragment in that
     * activity shows and hides the same bar. It stays null if the host has no such view.
     */
    private View appProgressBar;
    protected CbreConfig cbreConfig;
    protected CbreToolbar cbreToolbar;

    protected SharedPrefWrapper sharedPrefWrapper;

    /**
     * Resources are resolved through the shared ResourceWrapper, not the fragment's context, so
     * string lookup does not need an attached context.
     */
    final protected ResourceWrapper resourceWrapper = ResourceWrapper.getInstance();

    public CbreFragment() {
        super();
    }

    public CbreFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate. If getContext() is null, both fields stay null, and
        // onViewCreated's use of cbreConfig depends on them being set.
        Context context = getContext();
        if (context != null) {
            cbreConfig = ((CbreApplication) context.getApplicationContext()).getCbreConfig();
            sharedPrefWrapper = new SharedPrefWrapper(context);
        }

        super.onCreate(savedInstanceState);
        axisTransition();
    }

    private void axisTransition() {
        // Axis 0 is MaterialSharedAxis.X. Forward=true on enter and exit slides content in one
        // direction when navigating forward.
        setEnterTransition(new MaterialSharedAxis(0, true));
        setExitTransition(new MaterialSharedAxis(0, true));

        //return navigation
        setReenterTransition(new MaterialSharedAxis(0, false));
        // Forward=false reverses the slide when a fragment returns or reappears from the back
        // stack, so going back moves the opposite way.
        setReturnTransition(new MaterialSharedAxis(0, false));
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cbreToolbar = view.findViewById(R.id.cbre_toolbar_view);
        // The toolbar is optional in a layout. When it is present, its back button goes through
        // onBackPressed(), so a subclass override applies to both toolbar and system back.
        if (cbreToolbar != null) {
            cbreToolbar.setOnBackClickListener((CbreToolbar.OnBackClickListener) this::onBackPressed);

            cbreToolbar.setOnMenuClickListener(this::onMenuClicked);
            cbreToolbar.showLogo();
        }

        Activity activity = getActivity();

        ThemeModel theme = cbreConfig.getTheme();

        if (activity != null) {
            appProgressBar = activity.findViewById(R.id.app_progress_bar);

            ProgressBar progressIndicator =
                    activity.findViewById(R.id.progressIndicator);

            // Tints the activity's corner loading indicator with the theme's mobileDark colour.
            // SRC_ATOP keeps the drawable's shape and replaces its colour.
            progressIndicator.getIndeterminateDrawable()
                    .setColorFilter(theme.mobileDark, PorterDuff.Mode.SRC_ATOP); //change the color filter for loading at the corner
        }

        // The background colour is nullable. When the theme provides none, the layout's own
        // background is kept.
        Integer backgroundColor = theme.app_background_color;
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onStop() {
        // The progress bar belongs to the activity, so it is hidden when this fragment stops,
        // before the next screen takes over.
        hideLoading();
        super.onStop();
    }

    public void showLoading() {
        if (appProgressBar != null) {
            appProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (appProgressBar != null) {
            appProgressBar.setVisibility(View.GONE);
        }
    }

    public void showError(final String errorMessage) {
        Utility.showSnackbar(getView(), errorMessage);
    }

    public void showError(final @StringRes int errorMsg) {
        // The resource is resolved with no format arguments and shown through the String overload
        // as a snackbar on this fragment's view.
        showError(getStringFromResourceWrapper(errorMsg));
    }

    public boolean isLoadingInProgress() {
        return appProgressBar != null && appProgressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns false, and changes nothing, when the host is not MainActivity.
     */
    protected boolean setBottomNavigationbarHomeChecked() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setHomeChecked();
            return true;
        }
        return false;
    }

    /**
     * This navigates screen to the [MainActivity] - Home screen with its elements or
     * the main page.
     *
     * @returns true - if [MainActivity] is the current activity root, otherwise, false.
     * */
    public boolean goToHomeScreen() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            FragmentManager fragmentManager = ((MainActivity) activity).getSupportFragmentManager();
            // popBackStack() only queues each pop, so the entry count does not change during the
            // loop. With three entries, three pops are queued, and together they empty the stack
            // back to the root screen.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
            return true;
        }
        return false;
    }

    /**
     * Defines fragment's behavior when back is pressed
     *
     * @returns whether back press event is consumed by this fragment or not
     */
    @CallSuper
    public boolean onBackPressed() {
        // The parent manager is the one that display() adds this fragment to, so popping it
        // removes the current screen. With an empty stack, false is returned and CbreActivity
        // falls back to the default back handling, such as finishing.
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            try {
//                use popBackStackImmediate to handle FragmentManager not committed case
                fragmentManager.popBackStackImmediate();
                // Pending transactions are flushed right after the pop, so the stack is settled
                // before control returns to the activity.
                fragmentManager.executePendingTransactions();
                return true;
            } catch (Exception e) {
                Timber.e(e);
                // A failed pop counts as not consumed, so the activity's default back handling
                // takes over.
                return false;
            }
        }

        return false;
    }

    public void display(Activity activity) {
        // The activity must be a CbreActivity, otherwise the cast throws ClassCastException. The
        // fragment replaces the content of R.id.content, the same container that CbreActivity
        // inspects on back presses.
        FragmentUtil.navigateTo(this, (CbreActivity) activity, R.id.content);
    }

    public void display(Activity activity, boolean addToBackStack) {
        FragmentUtil.navigateTo(this, (CbreActivity) activity, R.id.content, addToBackStack);
    }

    /**
     * Wired to the toolbar's menu button in onViewCreated. The base class does nothing, so
     * subclasses override it to react.
     */
    protected void onMenuClicked() {
        //subClass should handle this
    }

    protected FragmentRouter getFragmentRouter() {
        Activity activity = getActivity();
        // Returns null when the host activity does not implement FragmentRouter or the fragment is
        // detached, so callers must check for null.
        if (activity instanceof FragmentRouter) {
            return (FragmentRouter) activity;
        }
        return null;
    }

    public String getStringFromResourceWrapper(@StringRes int resId, @NonNull Object... formatArgs) {
        return resourceWrapper.getString(resId, formatArgs);
    }
}
