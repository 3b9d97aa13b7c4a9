package com.dalteza.fusionapplication.feature.sharedspace.browsespace;

import static org.junit.Assert.assertEquals;

import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceFeature;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/**
 * SPC-01: the bookable spaces are listed with the features to filter on; a feature and a head
 * count narrow the list; an unknown space shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseSpacePresenterTest {

    private List<BrowseSpaceItem> spaces;
    private List<SharedSpaceFeature> features;
    private String error;

    private BrowseSpacePresenter presenter() {
        BuildingDataModel building = SignedIn.INSTANCE.start();
        // Joined as BrowseSpaceFragment joins it.
        BrowseSpaceInteractor interactor = new BrowseSpaceInteractor(new SharedSpacesRepository(), building.currencySymbol);
        BrowseSpacePresenter presenter = new BrowseSpacePresenter(interactor);
        interactor.setOnCallbackListener(presenter);
        presenter.display = new BrowseSpacePresenter.Display() {
            @Override public void showSpaces(List<BrowseSpaceItem> items, List<SharedSpaceFeature> all) { spaces = items; features = all; }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public boolean isLoadingInProgress() { return false; }
            @Override public void showError(String errorMsg) { error = errorMsg; }
            @Override public void showError(int errorMsg) { }
        };
        return presenter;
    }

    private List<String> titles() {
        List<BrowseSpaceItem> items = SignedIn.INSTANCE.await("spaces", () -> spaces);
        spaces = null;
        return items.stream().map(it -> it.title).collect(Collectors.toList());
    }

    @Test
    public void spacesAreListedAndNarrowedByFeatureAndHeadCount() {
        BrowseSpacePresenter presenter = presenter();
        presenter.getSpaceList((String) null);
        assertEquals(List.of("Board room", "Focus pod"), titles());
        assertEquals(3, features.size());

        presenter.getSpaceList(new FilterSelections(null, null, 0, null, List.of(2), -100));
        assertEquals(List.of("Focus pod"), titles());
        presenter.getSpaceList(new FilterSelections(null, null, 0, 4, List.of(), -100));
        assertEquals(List.of("Board room"), titles());
    }

    @Test
    public void anUnknownSpaceShowsTheServersMessage() {
        presenter().getSpaceItem("99");
        assertEquals("Space not found", SignedIn.INSTANCE.await("error", () -> error));
    }
}
