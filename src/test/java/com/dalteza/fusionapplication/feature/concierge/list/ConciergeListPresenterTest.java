package com.dalteza.fusionapplication.feature.concierge.list;

import static org.junit.Assert.assertEquals;

import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/**
 * CON-01: the concierge services of a category are listed with the user's details for the
 * request form; one service is asked for by its id; a category without services shows the empty
 * state.
 */
@RunWith(RobolectricTestRunner.class)
public class ConciergeListPresenterTest {

    private ModelConcierge shown;
    private boolean empty;

    private ConciergeListPresenter presenter() {
        SignedIn.INSTANCE.start();
        // Joined as ConciergeListFragment joins it; the presenter registers itself.
        return new ConciergeListPresenter(new ConciergeListPresenter.Display() {
            @Override public void presentEmptyState() { empty = true; }
            @Override public void setDataInView(ModelConcierge modelConcierge) { shown = modelConcierge; }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public boolean isLoadingInProgress() { return false; }
            @Override public void showError(String errorMsg) { }
            @Override public void showError(int errorMsg) { }
        }, new ConciergeListInteractor(new ConciergeRepository()));
    }

    private List<String> titles() {
        ModelConcierge model = SignedIn.INSTANCE.await("services", () -> shown);
        shown = null;
        return model.listConcierge.stream().map(it -> it.title).collect(Collectors.toList());
    }

    @Test
    public void servicesAreListedByCategoryOrAskedForById() {
        ConciergeListPresenter presenter = presenter();
        presenter.getServices(null, "1");
        ModelConcierge model = SignedIn.INSTANCE.await("services", () -> shown);
        assertEquals("dana@northwind.test", model.email);
        assertEquals(List.of("Desk cleaning", "Dry cleaning"), titles());

        presenter.getServices("s3", "1");
        assertEquals(List.of("Parcel collection"), titles());

        presenter.getServices(null, "7");
        SignedIn.INSTANCE.await("empty state", () -> empty ? true : null);
    }
}
