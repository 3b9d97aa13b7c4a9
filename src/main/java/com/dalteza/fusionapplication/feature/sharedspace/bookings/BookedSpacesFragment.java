/*
 * Screen listing the user's shared-space bookings, acting as the Display side of
 * BookedSpacesPresenter. onCreate wires the interactor and the presenter. The list loads once the
 * view exists and again on pull-to-refresh, and the presenter reports back through the show and
 * present methods. Row taps go from the adapter listener to the presenter for unlock and cancel,
 * or open the booking detail screen after an analytics event. The presenter's display field is set
 * in onViewCreated and onResume and cleared in onDestroyView.
 */
package com.dalteza.fusionapplication.feature.sharedspace.bookings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.CbreModalDialog;
import com.dalteza.fusionapplication.common.CbreModalDialog.DisplayMode;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.SpaceItemDecoration;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceFragment;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;

import java.util.List;

public class BookedSpacesFragment extends CbreFragment implements BookedSpacesPresenter.Display {

    private BookedSpacesPresenter presenter;
    private ContentView contentView;

    @NonNull
    public static BookedSpacesFragment newInstance() {
        return new BookedSpacesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interactor and presenter are created per fragment instance in onCreate, not per
        // view, so they survive view recreation. The presenter is registered as the interactor's
        // callback before any request can be made.
        var interactor = new BookedSpacesInteractor(new SharedSpacesRepository());
        this.presenter = new BookedSpacesPresenter(interactor);
        interactor.setOnCallbackListener(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.SPACES_MYBOOKINGS.getKey());
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The display is attached before the first load below starts, so the presenter has a view
        // to report results to.
        presenter.display = this;
        contentView = view.findViewById(R.id.contentView);
        contentView.setItemDecorator(new SpaceItemDecoration(0, true));
        // Both the refresh action and the initial load go through Utility.ifNetworkConnected
        // before they call the presenter.
        contentView.onRefresh(() -> Utility.ifNetworkConnected(getContext(), () -> presenter.getMyBookedSpaceList()));

        Utility.ifNetworkConnected(getContext(), () -> presenter.getMyBookedSpaceList());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches the display when the screen comes back. onViewCreated has already set it on
        // the first show.
        presenter.display = this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view, so later presenter callbacks do not reach a destroyed
        // view, while the presenter itself stays with the fragment.
        presenter.display = null;
    }

    // ================================================================================
    // region Implements View
    // ================================================================================

    @Override
    public void showMyBookings(List<BookedSpaceItem> data) {
        // contentView is null only before onViewCreated; results that arrive then are dropped.
        if (contentView != null) {
            // A new adapter is built for each result instead of updating the old one. The listener
            // is set after attaching, which works because the adapter reads it only when a row is
            // tapped.
            var adapter = new BookedSpacesAdapter(data);
            contentView.withAdapter(adapter);
            adapter.setOnClickListener(new BookedSpacesAdapter.OnClickListener() {
                @Override
                public void onUnlockClicked(String bookingId) {
                    presenter.unlockSpace(bookingId);
                }

                @Override
                public void onCancelClicked(String bookingId, String title, String date, boolean isPastCancellationCutOff, int cancellationCutoffMinutes) {
                    presenter.onCancelSpace(bookingId, title, date, isPastCancellationCutOff, cancellationCutoffMinutes);
                }

                @Override
                public void onSpaceClicked(@NonNull BookedSpaceItem spaceItem) {
                    // The analytics event carries the space ID and name in the bundle, and also
                    // passes the space ID as its own argument, before the detail screen opens.
                    Bundle bundle = new Bundle();
                    bundle.putString(EventParameter.SPACE_ID.getKey(), spaceItem.spaceId);
                    bundle.putString(EventParameter.SPACE_NAME.getKey(), spaceItem.title);
                    AnalyticsUtil.trackEvents(
                            getContext(),
                            EventName.SPACE_DETAILS_VIEWED.getKey(),
                            EventCategory.SPACES.getKey(),
                            spaceItem.spaceId,
                            bundle
                    );
                    // Opens the detail screen for the tapped item over the hosting activity.
                    BookedSpaceFragment.newInstance(spaceItem)
                            .display(requireActivity());
                }
            });
        }
    }

    @Override
    public void showCancellationConfirmationDialog(String bookingId, String title, String date) {
        // The subtitle is two strings joined together: base stays plain, and info, filled with
        // title and date, is made bold by a span running from base.length() to the end. For
        // example, with a 20-character base and a 15-character info, characters 20 to 35 become
        // bold.
        String base = getStringFromResourceWrapper(R.string.space_cancel_alert_subtitle_base);
        String info = getStringFromResourceWrapper(R.string.space_cancel_alert_subtitle_info, title, date);
        SpannableString spannableString = new SpannableString(base + info);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), base.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CbreModalDialog alert = CbreModalDialog.newInstance(
                getStringFromResourceWrapper(R.string.space_cancel_alert_title),
                spannableString,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_event_cancel_alert),
                getStringFromResourceWrapper(R.string.space_cancel_alert_Cancel),
                getStringFromResourceWrapper(R.string.space_cancel_alert_keep),
                true,
                new CbreModalDialog.ModalListener() {
                    @Override
                    public void onCtaClicked() {
                        // Only the confirm button cancels the booking, and only through the
                        // network check. The analytics call sits right after the presenter call,
                        // so it does not wait for the outcome that later comes through the display
                        // callbacks.
                        Utility.ifNetworkConnected(getContext(), () -> {
                            presenter.cancelSpaceBooking(bookingId);
                            AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.SPACE_CANCELLED.getKey(), EventCategory.SPACES.getKey(), bookingId);
                        });
                    }

                    // Dismiss actions need no handling: closing the dialog leaves the booking
                    // untouched.
                    @Override
                    public void onDismissed() {

                    }

                    @Override
                    public void onDismissClicked() {

                    }

                    @Override
                    public void onDismissImageViewClicked() {

                    }
                }
        );
        alert.show(getParentFragmentManager(), null);
    }

    @Override
    public void presentUnlockError(@NonNull String bookingId) {
        // Access-denied dialog whose call-to-action retries the unlock with the same booking ID,
        // which re-enters the same flow as the row's unlock button.
        var alert = CbreModalDialog.newInstance(DisplayMode.ACCESS_DENIED, null);
        alert.setListener(new CbreModalDialog.ModalListener() {
            @Override
            public void onCtaClicked() {
                presenter.unlockSpace(bookingId);
            }

            @Override
            public void onDismissed() {

            }

            @Override
            public void onDismissClicked() {

            }

            @Override
            public void onDismissImageViewClicked() {

            }
        });
        alert.show(getParentFragmentManager(), null);
    }

    @Override
    public void presentUnlockSuccess() {
        // Access-granted dialog shown with no listener, so the user can only dismiss it.
        var access = CbreModalDialog.newInstance(DisplayMode.ACCESS_GRANTED, null);
        access.show(getParentFragmentManager(), null);
    }

    @Override
    public void showNoBookings() {
        // Empty state whose button takes the user to the activity's first tab.
        contentView.setEmptyState(new EmptyStateView.EmptyState(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_empty_state_calendar),
                getStringFromResourceWrapper(R.string.no_booking),
                getStringFromResourceWrapper(R.string.no_upcomingbooking),
                getStringFromResourceWrapper(R.string.spaces_bookings_empty_state_button)
        ));
        contentView.emptyStateListener(() -> AndroidExtensions.goToFirstTab(requireActivity()));
    }

    @Override
    public void showLoading() {
        contentView.showLoading();
    }

    @Override
    public void showNotCancellableMsg(@NonNull String cancellationTime) {
        // Shows a plain alert with the given cancellationTime text inserted into the
        // not-cancellable message.
        String message = getStringFromResourceWrapper(R.string.space_not_cancellable_msg, cancellationTime);
        Utility.showAlert(requireContext(), message, null);
    }

    // ================================================================================
    // endregion
    // ================================================================================
}
