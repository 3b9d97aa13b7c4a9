package com.dalteza.fusionapplication.common;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.data.model.response.LinkResponse;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.utility.FragmentRouter;

import java.util.Observable;
import java.util.Observer;

/**
 * Build-only interim, not part of the app: the members other classes call on the real MainActivity
 * (src/main/java/.../common/MainActivity.java), which opens every feature and so can only compile once all of
 * them do. While the real one is on the pom's exclude list this lets the features compile one by one; it goes
 * when the real one compiles.
 */
public class MainActivity extends CbreActivity implements Observer, FragmentRouter {
    public int menuPressed = 0;

    public void setHomeChecked() { throw new UnsupportedOperationException(); }

    public void setListFragmentSelected(boolean disableNewPage) { throw new UnsupportedOperationException(); }

    @Override
    public void update(Observable o, Object arg) { throw new UnsupportedOperationException(); }

    public void changeMenuImage() { throw new UnsupportedOperationException(); }

    public void launchMenu() { throw new UnsupportedOperationException(); }

    public void addFragments(MenuModel selectedMenuModel) { throw new UnsupportedOperationException(); }

    public void startOffersFragment(String title, int extra) { throw new UnsupportedOperationException(); }

    public void startScanMenuFragment() { throw new UnsupportedOperationException(); }

    public View getRootView() { throw new UnsupportedOperationException(); }

    public void setListener(IFragmentListener listener) { throw new UnsupportedOperationException(); }

    @Override
    public void startConciergeFragment(String id) { throw new UnsupportedOperationException(); }

    @Override
    public void startMyQRCodeFragment() { throw new UnsupportedOperationException(); }

    @Override
    public void startEventScanFragment() { throw new UnsupportedOperationException(); }

    @Override
    public void startFeedbackFragment() { throw new UnsupportedOperationException(); }

    @Override
    public void startFragmentOnAction(String action, MenuModel menuTile, String itemId) { throw new UnsupportedOperationException(); }

    @Override
    public void startFragmentHome() { throw new UnsupportedOperationException(); }

    @Override
    public void startFragmentWithLink(@NonNull LinkResponse link) { throw new UnsupportedOperationException(); }

    @Override
    public void startHidMainFragment(int source) { throw new UnsupportedOperationException(); }

    public void setBottomNavigationVisibility(int visibility) { throw new UnsupportedOperationException(); }
}
