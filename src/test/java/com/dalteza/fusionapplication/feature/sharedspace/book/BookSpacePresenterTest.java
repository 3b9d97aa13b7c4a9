package com.dalteza.fusionapplication.feature.sharedspace.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest;
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository;
import com.dalteza.fusionapplication.data.repository.PolicyRepository;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SPC-03: a free space is fetched and booked; a missing form, a length off the space's blocks and
 * more attendees than seats are refused; a paid space is priced before the payment step.
 */
@RunWith(RobolectricTestRunner.class)
public class BookSpacePresenterTest {

    private final List<String> errors = new ArrayList<>();
    private BookSpaceItem space;
    private String booked;
    private AdHocOrderCostItem priced;

    private BookSpacePresenter presenter(String spaceId) {
        BuildingDataModel building = SignedIn.INSTANCE.start();
        // Joined as BookSpaceFragment joins it.
        BookSpaceInteractor interactor = new BookSpaceInteractor(spaceId, building.currencySymbol, new SharedSpacesRepository(),
                new AdhocOrderRepository(), building.dateFormats, new PolicyRepository(), building);
        BookSpacePresenter presenter = new BookSpacePresenter(interactor);
        interactor.setOnCallbackListener(presenter);
        presenter.display = new BookSpacePresenter.Display() {
            @Override public void showAvailabilityList(List<SpaceAvailabilityItem> availabilityItems) { }
            @Override public void showThisSpace(BookSpaceItem spaceItem) { space = spaceItem; }
            @Override public void hideThisSpace() { }
            @Override public void doPayNow(BookSpaceRequest request, BookSpaceItem spaceItem, AdHocOrderCostItem cost) { priced = cost; }
            @Override public void presentBookingSuccess(boolean requireApproval, String successMessage) { booked = successMessage; }
            @Override public void onTnCsAccepted() { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public boolean isLoadingInProgress() { return false; }
            @Override public void showError(String errorMsg) { errors.add(errorMsg); }
            @Override public void showError(int errorMsg) { errors.add(errorMsg == R.string.space_form_validation_failed ? "form" : "?"); }
        };
        presenter.getThisSpaceFromApi();
        SignedIn.INSTANCE.await("space", () -> space);
        return presenter;
    }

    private static BookSpaceRequest request(int minutes, int attendees) {
        return new BookSpaceRequest(minutes, "10:00", LocalDate.now().plusDays(1).toString(), attendees);
    }

    private String nextError(int count) {
        return SignedIn.INSTANCE.await("error " + count, () -> errors.size() >= count ? errors.get(count - 1) : null);
    }

    @Test
    public void aFreeSpaceIsBooked() {
        BookSpacePresenter presenter = presenter("2");
        assertEquals("Focus pod", space.title);
        presenter.onBookNowClick(request(30, 2), new HashMap<>(), BookSpaceRequest.PaymentMethod.BOOK_NOW);
        assertTrue(SignedIn.INSTANCE.await("booking", () -> booked).length() > 0);
    }

    @Test
    public void aMissingFormAnOddLengthAndTooManyPeopleAreRefused() {
        BookSpacePresenter presenter = presenter("2");
        presenter.onBookNowClick(null, new HashMap<>(), BookSpaceRequest.PaymentMethod.BOOK_NOW);
        assertEquals("form", nextError(1));
        presenter.onBookNowClick(request(20, 1), new HashMap<>(), BookSpaceRequest.PaymentMethod.BOOK_NOW);
        assertEquals("Bookings are made in blocks of 15 minutes", nextError(2));
        presenter.onBookNowClick(request(30, 3), new HashMap<>(), BookSpaceRequest.PaymentMethod.BOOK_NOW);
        assertEquals("This space seats 2", nextError(3));
        assertEquals(null, booked);
    }

    @Test
    public void aPaidSpaceIsPricedBeforeThePaymentStep() {
        BookSpacePresenter presenter = presenter("1");
        presenter.onBookNowClick(request(60, 4), new HashMap<>(), BookSpaceRequest.PaymentMethod.NOW);
        AdHocOrderCostItem cost = SignedIn.INSTANCE.await("price", () -> priced);
        assertEquals(50.0, cost.totalCost, 0.001);
        assertEquals(null, booked);
    }
}
