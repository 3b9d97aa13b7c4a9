package com.dalteza.fusionapplication.feature.sharedspace.bookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.commercetest.SignedIn;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest;
import com.dalteza.fusionapplication.data.model.response.sharedspace.BookSpaceResponse;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * SPC-04, SPC-05 and SPC-06: the user's booking is listed; before the cut-off its cancellation is
 * confirmed and it leaves the list, past the cut-off the user is told so; the door of a booking
 * that has not begun stays shut and the screen is told which booking failed.
 */
@RunWith(RobolectricTestRunner.class)
public class BookedSpacesPresenterTest {

    private final List<String> calls = new ArrayList<>();
    private List<BookedSpaceItem> bookings;
    private String unlockFailed;
    private String notCancellable;

    private BookedSpacesPresenter presenter() {
        // Joined as BookedSpacesFragment joins it.
        BookedSpacesInteractor interactor = new BookedSpacesInteractor(new SharedSpacesRepository());
        BookedSpacesPresenter presenter = new BookedSpacesPresenter(interactor);
        interactor.setOnCallbackListener(presenter);
        presenter.display = new BookedSpacesPresenter.Display() {
            @Override public void showMyBookings(List<BookedSpaceItem> list) { bookings = list; }
            @Override public void showNoBookings() { calls.add("no bookings"); }
            @Override public void showNotCancellableMsg(String message) { notCancellable = message; }
            @Override public void showCancellationConfirmationDialog(String bookingId, String spaceName, String date) { calls.add("confirm " + bookingId); }
            @Override public void presentUnlockSuccess() { calls.add("unlocked"); }
            @Override public void presentUnlockError(String bookingId) { unlockFailed = bookingId; }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public boolean isLoadingInProgress() { return false; }
            @Override public void showError(String errorMsg) { calls.add("error " + errorMsg); }
            @Override public void showError(int errorMsg) { }
        };
        return presenter;
    }

    private void bookThePodTomorrow() {
        BookSpaceRequest request = new BookSpaceRequest(30, "10:00", LocalDate.now().plusDays(1).toString(), 1);
        request.spaceId = "2";
        Object[] reply = new Object[1];
        new SharedSpacesRepository().bookSpace(request, new RequestListener<ServerResponseModel<BookSpaceResponse>>() {
            @Override public void onSuccess(ServerResponseModel<BookSpaceResponse> data) { reply[0] = data; }
            @Override public void onError(ErrorResponse errorResponse) { throw new AssertionError(errorResponse.errorMessage); }
        });
        SignedIn.INSTANCE.await("booking", () -> reply[0]);
    }

    @Test
    public void aBookingIsListedItsDoorStaysShutUntilItBeginsAndItCanBeCancelled() {
        SignedIn.INSTANCE.start();
        bookThePodTomorrow();
        BookedSpacesPresenter presenter = presenter();
        presenter.getMyBookedSpaceList();
        BookedSpaceItem booking = SignedIn.INSTANCE.await("bookings", () -> bookings).get(0);
        assertEquals("Focus pod", booking.title);
        assertFalse(booking.isPastCancellationCutOff);

        presenter.unlockSpace(booking.bookId);
        assertEquals(booking.bookId, SignedIn.INSTANCE.await("unlock refused", () -> unlockFailed));

        presenter.onCancelSpace(booking.bookId, booking.title, booking.date, true, 90);
        assertTrue(notCancellable.length() > 0);
        presenter.onCancelSpace(booking.bookId, booking.title, booking.date, false, 90);
        assertTrue(calls.contains("confirm " + booking.bookId));

        presenter.cancelSpaceBooking(booking.bookId);
        SignedIn.INSTANCE.await("empty list", () -> calls.contains("no bookings") ? true : null);

        presenter.cancelSpaceBooking("999");
        SignedIn.INSTANCE.await("refusal", () -> calls.stream().anyMatch(c -> c.startsWith("error ")) ? true : null);
    }
}
