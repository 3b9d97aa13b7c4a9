package com.dalteza.fusionapplication.utility;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalteza.fusionapplication.common.base.CbreActivity;

/**
 * Utility used for finding, appending, removing fragments
 */
public class FragmentUtil {

    /**
     * finds a fragment
     * @param className class name of fragment to be found
     * @param currentFragment fragment where we start looking
     */
    @Nullable
    public static <T> T findFragment(@NonNull Class<T> className, @NonNull Fragment currentFragment) {
        // Looks up each back stack entry by its name used as a fragment tag, so this works only
        // when both are the same, as navigateTo sets them. Every entry, including the last, is
        // examined.
        T targetFragment = null;
        FragmentManager fragmentManager = currentFragment.getParentFragmentManager();
        int entries = fragmentManager.getBackStackEntryCount();
        if (entries > 0) {
            for (int i = 0; i < entries; i++) {
                String tag = fragmentManager.getBackStackEntryAt(i).getName();
                Fragment visited = fragmentManager.findFragmentByTag(tag);
                if (className.isInstance(visited)) {
                    targetFragment = (T) visited;
                    break;
                }
            }
        }
        return targetFragment;
    }

    /**
     * Pops every entry above the first match; flag 0 rather than POP_BACK_STACK_INCLUSIVE keeps
     * the matched entry itself. The pop is asynchronous, so true means it was scheduled.
     */
    public static <T> boolean navigateBackToFragment(@NonNull Class<T> className, @NonNull Fragment currentFragment) {
        boolean found = false;
        FragmentManager fragmentManager = currentFragment.getParentFragmentManager();
        int position = findFragmentBackStackPosition(className, currentFragment);
        if (position >= 0) {
            int id = fragmentManager.getBackStackEntryAt(position).getId();
            fragmentManager.popBackStack(id, 0);
            found = true;
        }
        return found;
    }

    /**
     * Returns backstack position of fragment
     */
    private static <T> int findFragmentBackStackPosition(@NonNull Class<T> className, @NonNull Fragment currentFragment) {
        // Like the scan in findFragment but skips the last entry and returns the index, or -1 when nothing matches.
        int position = -1;
        FragmentManager fragmentManager = currentFragment.getParentFragmentManager();
        int entries = fragmentManager.getBackStackEntryCount();
        if (entries > 0) {
            for (int i = 0; i < entries - 1; i++) {
                String tag = fragmentManager.getBackStackEntryAt(i).getName();
                Fragment visited = fragmentManager.findFragmentByTag(tag);
                if (className.isInstance(visited)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public static void navigateTo(@NonNull Fragment f, CbreActivity activity, int containerId) {
        navigateTo(f, activity, containerId, true);
    }

    public static void navigateTo(@NonNull Fragment f, CbreActivity activity, int containerId, boolean addToBackStack) {
        // Skipping an already-added fragment avoids the IllegalStateException of adding the same
        // instance twice; a null activity does nothing.
        if (activity != null && !f.isAdded()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The simple class name is both the tag and the back stack name, and the lookups above
            // depend on this pairing.
            transaction.replace(containerId, f, f.getClass().getSimpleName());
            if (addToBackStack) {
                transaction.addToBackStack(f.getClass().getSimpleName());
            }
            // Allows committing after state is saved, at the cost of losing this change if the
            // activity is restored. executePendingTransactions then applies it before returning.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }
}
