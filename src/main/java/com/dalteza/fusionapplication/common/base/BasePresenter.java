/*
 * Holds the display contract that presenters drive: a loading indicator, a query on whether it is
 * showing, and error messages given as text or string resources.
 */
package com.dalteza.fusionapplication.common.base;

import androidx.annotation.StringRes;

public abstract class BasePresenter {
    public interface RefreshDisplay {
        void showLoading();

        void hideLoading();

        boolean isLoadingInProgress();

        void showError(String errorMsg);

        void showError(@StringRes int errorMsg);
    }
}
