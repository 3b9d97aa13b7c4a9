/*
 * Shows one shared space and takes a booking for it. onCreate builds a BookSpaceInteractor from
 * the arguments and building config and pairs it with a BookSpacePresenter. The presenter answers
 * through the Display callbacks: showThisSpace, showAvailabilityList, hideThisSpace,
 * onTnCsAccepted, doPayNow and presentBookingSuccess. When the space arrives, showThisSpace fills
 * the views. If a search filter was passed in, showThisSpace also asks for that day's
 * availability, and the reply prefills the form in showAvailabilityList. Pressing the book button
 * runs validateForms, then either policy acceptance followed by onTnCsAccepted, or book directly.
 * book uploads any custom-field images before it submits the request to the presenter.
 */
package com.dalteza.fusionapplication.feature.sharedspace.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.ConfirmationFragment;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.TsAndCsView;
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.data.Timer;
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel;
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest;
import com.dalteza.fusionapplication.data.policy.Policy;
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository;
import com.dalteza.fusionapplication.data.repository.PolicyRepository;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;
import com.dalteza.fusionapplication.feature.concierge.request.AdHocOrderCostItem;
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutFragment;
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutInfo;
import com.dalteza.fusionapplication.feature.payment.selectpayment.model.PaymentType;
import com.dalteza.fusionapplication.feature.sharedspace.ShareSpaceConst;
import com.dalteza.fusionapplication.feature.sharedspace.SpacesUtil;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceAvailabilityItem;
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarFragment;
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections;
import com.dalteza.fusionapplication.feature.sharedspace.model.FormInputModel;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersDialog;
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceBookingFormView;
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceDescriptionView;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.FragmentUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class BookSpaceFragment extends CbreFragment implements BookSpacePresenter.Display {
    private ScrollView cvSpaceContainer;
    private CustomFieldsContainer customFieldsContainer;
    private CustomMaterialButton bookNowBtn;
    private ImageSlider imageSlider;
    private SharedSpaceDescriptionView spaceDescriptionView;
    private SharedSpaceBookingFormView sharedSpaceBookingFormView;
    private TsAndCsView privacyView;
    private TsAndCsView termsView;
    private ExternalLinksView externalLinksView;
    /**
     * Search filter passed in from the caller. showAvailabilityList uses it once and then sets it
     * to null, so later availability results leave the form alone.
     */
    private @Nullable FilterSelections filterSelections;
    private InfoLabelView requiresApprovalLabel;

    /**
     * Earlier form values, taken from the arguments or from a calendar result. showThisSpace fills
     * the form with them once and then clears this field.
     */
    private FormInputModel formInputModel;
    private BookSpacePresenter presenter;
    private String spaceId;
    /**
     * Read from the arguments and only passed on when the availability calendar is opened.
     */
    private int position;
    private String screenTitle;
    /**
     * Set in showThisSpace when pay-now or pay-later is allowed. book uses it to choose
     * PaymentMethod.NOW instead of BOOK_NOW.
     */
    private boolean requiresPayment = false;
    /**
     * Policies of the last loaded space. A null value means that document is absent, so its
     * checkbox check and its share of the acceptance call are skipped.
     */
    private @Nullable Policy privacyPolicy;
    private @Nullable Policy terms;

    /**
     * The form model and filter are stored only when non-null. For a missing key, onCreate reads
     * null back from the Bundle getters.
     */
    @NonNull
    public static BookSpaceFragment newInstance(String spaceId, String screenTitle, @Nullable FormInputModel formInputModel, @Nullable FilterSelections filterSelections) {
        Bundle args = new Bundle();
        args.putString("space_id_key", spaceId);
        args.putString("screen_title", screenTitle);
        if (formInputModel != null) {
            args.putSerializable("FORM_INPUT_MODEL_KEY", formInputModel);
        }
        if(filterSelections != null) {
            args.putParcelable("filter_selections", filterSelections);
        }
        BookSpaceFragment bookSpaceFragment = new BookSpaceFragment();
        bookSpaceFragment.setArguments(args);
        return bookSpaceFragment;
    }

    /**
     * Reads the arguments, then wires interactor and presenter. The interactor gets the space id
     * plus the currency symbol, date formats and building data from the config. It is also given
     * the presenter as its callback listener, so results go from the interactor to the presenter
     * to this Display.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            position = extras.getInt("SPACE_POSITION_KEY");
            spaceId = extras.getString("space_id_key");
            screenTitle = extras.getString("screen_title");
            formInputModel = (FormInputModel) extras.getSerializable("FORM_INPUT_MODEL_KEY");
            filterSelections = extras.getParcelable("filter_selections");
        }
        BookSpaceInteractor interactor = new BookSpaceInteractor(spaceId, cbreConfig.getBuildingData().currencySymbol, new SharedSpacesRepository(),
                new AdhocOrderRepository(), cbreConfig.getBuildingData().dateFormats, new PolicyRepository(),
                cbreConfig.getBuildingData());
        presenter = new BookSpacePresenter(interactor);
        interactor.setOnCallbackListener(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_space, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's display is attached again each time the fragment returns to the
        // foreground.
        presenter.display = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing display while paused leaves the presenter with no reference to this fragment
        // until onResume sets it again.
        presenter.display = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the space is requested below, so display is already in place when that
        // request is made.
        presenter.display = this;

        if (cbreToolbar != null) {
            cbreToolbar.setTitle(screenTitle);
        }

        // The space is requested only through the network-connected helper.
        Utility.ifNetworkConnected(getContext(), () -> presenter.getThisSpaceFromApi());

        cvSpaceContainer = view.findViewById(R.id.cv_space);
        customFieldsContainer = view.findViewById(R.id.customFieldsContainer);
        bookNowBtn = view.findViewById(R.id.book_now_btn);
        imageSlider = view.findViewById(R.id.image_slider);
        spaceDescriptionView = view.findViewById(R.id.space_description_view);
        sharedSpaceBookingFormView = view.findViewById(R.id.space_booking_form);
        privacyView = view.findViewById(R.id.privacyPolicyView);
        termsView = view.findViewById(R.id.termsPolicyView);
        externalLinksView = view.findViewById(R.id.externalLinksView);
        requiresApprovalLabel = view.findViewById(R.id.requiresApprovalLabel);

        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.SPACES_BOOKING.getKey());
    }

    /**
     * Only an OK result for NAVIGATE_TO_BOOK_SPACE that carries data replaces formInputModel. The
     * new values reach the form the next time showThisSpace runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ShareSpaceConst.NAVIGATE_TO_BOOK_SPACE) {
            if (data == null) return;
            formInputModel = (FormInputModel) data.getSerializableExtra(ShareSpaceConst.SPACE_FORM_INPUT_DATA_KEY);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Tries to navigate back to SharedSpaceFragment first. The base handling runs only when
        // that navigation returns false.
        return FragmentUtil.navigateBackToFragment(SharedSpaceFragment.class, this) || super.onBackPressed();
    }

    @Override
    public void doPayNow(@NonNull BookSpaceRequest bookSpaceRequest, BookSpaceItem mBookSpaceItem, AdHocOrderCostItem adHocOrderCostItem) {
        List<PaymentType> availablePaymentTypes = new ArrayList<>();
        if (mBookSpaceItem.payNow) {
            availablePaymentTypes.add(PaymentType.CARD);
        }
        if (mBookSpaceItem.payLater) {
            availablePaymentTypes.add(PaymentType.LATER);
        }
        CheckoutInfo spacesCheckoutInfo = new CheckoutInfo.SpacesCheckoutInfo(getStringFromResourceWrapper(R.string.spaces_checkout_title),
                mBookSpaceItem.title, bookSpaceRequest.selectedDate, bookSpaceRequest.startTime,
                mBookSpaceItem.location, mBookSpaceItem.doesRequireApproval, cbreConfig.getBuildingData().currencySymbol,
                availablePaymentTypes, mBookSpaceItem.spaceId, bookSpaceRequest.numberOfAttendees, bookSpaceRequest.captureFields, mBookSpaceItem.discountExpiryInfo);
        CheckoutFragment.newInstance(spacesCheckoutInfo, adHocOrderCostItem).display(requireActivity());
    }

    @Override
    public void hideThisSpace() {
        // Hides the whole scroll container. showThisSpace makes it visible again.
        cvSpaceContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAvailabilityList(List<SpaceAvailabilityItem> list) {
        if(filterSelections != null) {
            SpaceAvailabilityItem matchedItem = null;
            if(list.size() == 1) {
                matchedItem = list.get(0);
            } else {
                for(SpaceAvailabilityItem item : list) {
                    Timer itemStartTime = new Timer(item.startTime);
                    Timer itemEndTime = new Timer(item.endTime);
                    Timer selectedStartTime = new Timer(filterSelections.startTime);
                    // Example in minutes: a selected start of 630 skips a slot from 540 to 600 and
                    // matches one from 600 to 720. A start equal to a slot's end still matches.
                    if(selectedStartTime.toMinutes() >= itemStartTime.toMinutes() &&
                            selectedStartTime.toMinutes() <= itemEndTime.toMinutes()) {
                        matchedItem = item;
                        break;
                    }
                }
            }

            // The filter date must be in yyyy-MM-dd form. If parsing fails, the error is logged,
            // selectedDate stays null and the form is not prefilled.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date selectedDate = null;
            try {
                selectedDate = format.parse(filterSelections.date);
            } catch (Exception e) {
                Timber.e(e);
            }

            // Prefill needs both a parsed date and a matching slot. Otherwise the form stays as it
            // is.
            if(selectedDate != null && matchedItem != null) {
                Timer fromTime = new Timer(matchedItem.startTime);
                Timer toTime = new Timer(matchedItem.endTime);
                // The maximum duration is built from the minute difference between the matched
                // slot's end and start.
                Timer maximumDuration = new Timer(toTime.diffInMinute(fromTime));
                FormInputModel inputModel = new FormInputModel(selectedDate, fromTime,
                        maximumDuration, filterSelections.capacity != null ? filterSelections.capacity : -1,
                        new Timer(filterSelections.startTime), new Timer(filterSelections.durationMinutes));
                sharedSpaceBookingFormView.fillForm(inputModel);
            }
        }
        // Cleared whether or not a slot matched, so the filter affects at most one availability
        // result.
        filterSelections = null;
    }

    /**
     * Reached after the presenter's policy acceptance. It continues with the same booking step
     * used when the space has no policies.
     */
    @Override
    public void onTnCsAccepted() {
        book();
    }

    @Override
    public void showThisSpace(BookSpaceItem bookSpaceItem) {
        if (bookSpaceItem == null)
            return;

        // The toolbar keeps the title from the arguments unless the space supplies a valid one.
        if (cbreToolbar != null && JavaUtil.isValidStr(bookSpaceItem.title)) {
            cbreToolbar.setTitle(bookSpaceItem.title);
        }

        requiresPayment = bookSpaceItem.payLater || bookSpaceItem.payNow;

        // Display-only spaces hide the booking form, custom fields and book button, so the booking
        // flow cannot be started for them.
        if(bookSpaceItem.isDisplayOnly) {
            sharedSpaceBookingFormView.setVisibility(View.GONE);
            customFieldsContainer.setVisibility(View.GONE);
            bookNowBtn.setVisibility(View.GONE);
        } else {
            sharedSpaceBookingFormView.setVisibility(View.VISIBLE);
            customFieldsContainer.setVisibility(View.VISIBLE);
            bookNowBtn.setVisibility(View.VISIBLE);
        }

        if(JavaUtil.isValidList(bookSpaceItem.externalLinks.getLinks())) {
            externalLinksView.setVisibility(View.VISIBLE);
        } else {
            externalLinksView.setVisibility(View.GONE);
        }

        // The analytics event for link presses depends on whether the space can be booked.
        EventName eventName = bookSpaceItem.isDisplayOnly ? EventName.EXT_LINK_NON_BOOKABLE_INFO : EventName.EXT_LINK_BOOKABLE_INFO;
        externalLinksView.initExternalLinks(bookSpaceItem.externalLinks, eventName, EventCategory.SPACES,
                (model) -> handleExternalLinkPress(bookSpaceItem, model));

        if(bookSpaceItem.doesRequireApproval) {
            requiresApprovalLabel.setVisibility(View.VISIBLE);
        } else {
            requiresApprovalLabel.setVisibility(View.GONE);
        }

        cvSpaceContainer.setVisibility(View.VISIBLE);
        // The click listener is set each time a space is shown, replacing any earlier one.
        bookNowBtn.setOnClickListener(v -> validateAndSubmitData());

        imageSlider.load(bookSpaceItem.imageSlider, bookSpaceItem.title, bookSpaceItem.location);
        // The payment-tiers callback opens PaymentTiersDialog with the space's tiers, block length
        // and discount flag.
        spaceDescriptionView.load(getStringFromResourceWrapper(R.string.spaces_seats_upto, bookSpaceItem.seats),
                bookSpaceItem.feeAndPeriod, bookSpaceItem.description, bookSpaceItem.features,
                SpacesUtil.getDurationDescription(bookSpaceItem.minimumBookingMinutes, bookSpaceItem.maximumBookingMinutes, getContext()),
                SpacesUtil.getReservationCutoffDescription(bookSpaceItem.bookingCutoffMinutes, getContext()),
                bookSpaceItem.paymentTiers, () ->
                        PaymentTiersDialog.newInstance(bookSpaceItem.title, bookSpaceItem.paymentTiers,
                                bookSpaceItem.blockInMinute, bookSpaceItem.isDiscountAvailable)
                                .show(getParentFragmentManager(), null));
        sharedSpaceBookingFormView.load(bookSpaceItem.seatsCapacity, bookSpaceItem.blockInMinute, bookSpaceItem.minBookingDuration, bookSpaceItem.maxBookingDuration, getParentFragmentManager());
        // Opens the availability calendar for this space, passing along the position, screen title
        // and the number of days that can be booked in advance.
        sharedSpaceBookingFormView.setCallBackListener(() -> SpaceCalendarFragment.newInstance(bookSpaceItem.spaceId, position, screenTitle, bookSpaceItem.bookingDaysAdvanced).display(getActivity()));

        /* fill form with previous input data */
        if (sharedSpaceBookingFormView != null && formInputModel != null) {
            sharedSpaceBookingFormView.fillForm(formInputModel);
            formInputModel = null;
        }

        customFieldsContainer.setCustomFields(getParentFragmentManager(), bookSpaceItem.customFields);

        // Asks for availability on the filter date. The presenter's reply arrives in
        // showAvailabilityList, which does the prefill. A date that fails to parse is logged and
        // no request is made.
        if(filterSelections != null) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date date = format.parse(filterSelections.date);
                if(date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    presenter.getDayAvailability(calendar);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        // The policies are stored even for display-only spaces. Only rendering them is skipped for
        // those spaces.
        privacyPolicy = bookSpaceItem.privacyPolicy;
        terms = bookSpaceItem.terms;

        if(privacyPolicy != null && !bookSpaceItem.isDisplayOnly) {
            privacyView.render(privacyPolicy, true, false, () -> null);
        }

        if(terms != null && !bookSpaceItem.isDisplayOnly) {
            // The second argument is true only when the space has no privacy policy.
            termsView.render(terms, privacyPolicy == null, false, () -> null);
        }
    }

    /**
     * Passes the space name and id as analytics parameters. requireView throws if the fragment no
     * longer has a view.
     */
    private void handleExternalLinkPress(BookSpaceItem bookSpaceItem, ExternalLinksFieldsModel model) {
        AndroidUtil.handleExternalLinkClick(requireView(), model,
                EventParameter.SPACE_NAME.getKey(), bookSpaceItem.title,
                EventParameter.SPACE_ID.getKey(), EventCategory.SPACES.getKey(), bookSpaceItem.spaceId, null);
    }

    /**
     * Stops when validation fails. With at least one policy, booking continues only after
     * acceptance comes back through onTnCsAccepted. Without policies it books straight away.
     */
    private void validateAndSubmitData() {
        if (validateForms()) {
            if(privacyPolicy != null || terms != null) {
                Utility.ifNetworkConnected(requireContext(), () -> presenter.acceptPolicies(privacyPolicy, terms));
            } else {
                book();
            }
        }
    }

    /**
     * The submit runs inside the upload helper's callback, so custom-field data is read only after
     * it calls back. The payment method is NOW whenever the space takes payment and BOOK_NOW
     * otherwise.
     */
    private void book() {
        Utility.ifNetworkConnected(getContext(), () ->
                customFieldsContainer.uploadImagesIfNecessary(getParentFragmentManager(), () -> {
                    if (requiresPayment) {
                        presenter.onBookNowClick(sharedSpaceBookingFormView.getFormData(), customFieldsContainer.getData(), BookSpaceRequest.PaymentMethod.NOW);
                    } else {
                        presenter.onBookNowClick(sharedSpaceBookingFormView.getFormData(), customFieldsContainer.getData(), BookSpaceRequest.PaymentMethod.BOOK_NOW);
                    }
                }));

    }

    /**
     * All four checks are computed before any scrolling, so each missing mandatory policy is
     * marked even when the form is also invalid. Only one scroll happens, and the booking form
     * takes priority over the custom fields.
     */
    private boolean validateForms() {
        boolean isValidBookingForm = sharedSpaceBookingFormView.validateData().first;
        boolean isValidCustomForms = customFieldsContainer.validateData().getFirst();

        boolean isMissingRequiredPolicy = privacyPolicy != null && privacyPolicy.isMandatory && !privacyView.isChecked();
        boolean isMissingRequiredTerms = terms != null && terms.isMandatory && !termsView.isChecked();

        if(!isValidBookingForm) {
            //scroll to invalid field
            View targetField = sharedSpaceBookingFormView.validateData().second;

            cvSpaceContainer.scrollTo(0, targetField.getTop());
        } else if(!isValidCustomForms) {
            //scroll to invalid field
            View invalidField = customFieldsContainer.validateData().getSecond();

            // The field's top is relative to its container, so the container's own top is added to
            // reach a scroll position in the ScrollView.
            cvSpaceContainer.scrollTo(0, customFieldsContainer.getTop() + invalidField.getTop());
        }

        if(isMissingRequiredPolicy) {
            // Renders the privacy policy again with its third argument true for the unchecked
            // mandatory box.
            privacyView.render(privacyPolicy, true, true, () -> null);
        }

        if(isMissingRequiredTerms) {
            termsView.render(terms, privacyPolicy == null, true, () -> null);
        }

        // Booking may go ahead only when both forms are valid and every mandatory policy present
        // is checked.
        return isValidBookingForm && isValidCustomForms && !isMissingRequiredPolicy && !isMissingRequiredTerms;
    }

    @Override
    public void presentBookingSuccess(boolean requiresApproval, @NonNull String successMessage) {
        ConfirmationFragment.newInstance(SpacesUtil.getConfirmationModel(resourceWrapper,
                requiresApproval, getStringFromResourceWrapper(R.string.spaces_checkout_title), successMessage))
                .display(requireActivity());
    }
}
