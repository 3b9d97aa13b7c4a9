package com.dalteza.fusionapplication.feature.comfy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.repository.ComfyRepository;
import com.dalteza.fusionapplication.feature.comfy.complete.ComfyCompleteViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * CMF-01: the tenant's floor plan is shown, a tap on it sets the user's spot, and "too hot" is
 * sent for that spot and confirmed; a tap outside the plan is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ComfyPresenterTest {

    private final List<List<Object>> calls = new ArrayList<>();

    private List<Object> next(String name) {
        List<Object> found = SignedIn.INSTANCE.await(name, () -> calls.stream().filter(c -> c.get(0).equals(name)).findFirst().orElse(null));
        calls.clear();
        return found;
    }

    private ComfyPresenter presenter() {
        BuildingDataModel building = SignedIn.INSTANCE.start();
        ComfyPresenter.Screen screen = (ComfyPresenter.Screen) Proxy.newProxyInstance(
                ComfyPresenter.Screen.class.getClassLoader(), new Class<?>[]{ComfyPresenter.Screen.class},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    if (args != null) call.addAll(List.of(args));
                    calls.add(call);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // Joined as ComfyFragment joins it.
        ComfyInteractor interactor = new ComfyInteractor(building, new ComfyRepository(), new SharedPrefWrapper(SignedIn.INSTANCE.getApp()));
        ComfyPresenter presenter = new ComfyPresenter(screen, interactor);
        interactor.setOnCallbackListener(presenter);
        presenter.onViewCreated();
        assertTrue(((String) next("displayFloorPlan").get(1)).endsWith("/files/level3.png"));
        return presenter;
    }

    @Test
    public void aSpotIsSetOnThePlanAndTooHotIsSentForIt() {
        ComfyPresenter presenter = presenter();
        presenter.onMapClick(new Point(300, 300));
        next("displayMapControl");

        presenter.onTooHotClicked();
        ComfyCompleteViewModel done = (ComfyCompleteViewModel) next("navigateToCompleteScreen").get(1);
        assertTrue(done.success);
        assertEquals(R.color.comfy_too_hot, done.comfyAction);
    }

    @Test
    public void aTapOutsideThePlanIsRefused() {
        ComfyPresenter presenter = presenter();
        presenter.onMapClick(new Point(5000, 5000));
        assertEquals(List.of("showError", "This point is outside the floor plan"), next("showError"));
    }
}
