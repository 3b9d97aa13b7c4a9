/*
 * Declares callbacks that switch the visible fragment. Each method asks the implementer to open
 * one screen, some passing a URL, a link response, a menu entry with an action, or an int source.
 */
package com.dalteza.fusionapplication.utility;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.data.model.response.LinkResponse;
import com.dalteza.fusionapplication.feature.menu.MenuModel;

public interface FragmentRouter {

    void startFragmentHome();

    void startEventScanFragment();

    void startConciergeFragment(String url);

    void startFeedbackFragment();

    void startFragmentWithLink(@NonNull LinkResponse link);

    void startFragmentOnAction(String action, MenuModel menuModel, String url);

    void startHidMainFragment(int source);

    void startMyQRCodeFragment();
}
