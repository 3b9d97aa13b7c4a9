/*
 * Shows one offer's details from a model passed in the fragment arguments and drives its
 * redemption. The views are filled from OffersModel. A redeem tap then validates the custom
 * fields, checks the network, uploads any images and hands off to the presenter, which either
 * opens the PIN dialog or sends a PIN-less request. The PIN dialog's positive button repeats
 * validation and sends the request with the entered PIN. Results come back through the presenter
 * into showSuccessMessage or showErrorMessage, which display them in the PIN dialog. The
 * presenter's display reference is set on view creation and resume and cleared on pause, so
 * results arriving while paused are not shown here.
 */
package com.dalteza.fusionapplication.feature.offers.details;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer;
import com.dalteza.fusionapplication.customview.dialogs.pinentry.PINEntryDialog;
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.repository.OffersRepository;
import com.dalteza.fusionapplication.feature.offers.OffersModel;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.extensions.TypeExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.Objects;

import kotlin.Pair;

/**
 * Receives the PIN dialog's button and dismiss callbacks because displayRedeemPINDialog registers
 * this fragment as its listener.
 */
public class OfferDetailsFragment extends CbreFragment implements PINEntryDialog.OnCallbackListener {

    private String title;
    private OffersModel offersModel;
    private OfferDetailsPresenter presenter;
    /**
     * Stays null until displayRedeemPINDialog first runs, either from a PIN offer's redeem tap or
     * from a result for an offer without a PIN.
     */
    private PINEntryDialog offersRedeemPinEntryDialog;
    /**
     * Holds the elapsedRealtime of the last accepted redeem tap; starting at 0 lets the first tap
     * through, since the time since boot already exceeds the threshold in practice.
     */
    private long mLastClickTime = 0L;
    private ScrollView scrollView;
    private CustomFieldsContainer customFieldsContainer;

    /**
     * The argument keys written here must match the ones read back in onCreate; putSerializable
     * requires the model to be Serializable.
     */
    public static OfferDetailsFragment newInstance(OffersModel offersModel, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("offers_model", offersModel);
        OfferDetailsFragment fragment = new OfferDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            offersModel = (OffersModel) bundle.getSerializable("offers_model");
        }
        // Each fragment instance builds its own repository, interactor and presenter, and the
        // presenter starts out pointing at this fragment.
        OfferDetailsInteractor interactor = new OfferDetailsInteractor(new OffersRepository());
        presenter = new OfferDetailsPresenter(this, interactor);

        // Fires on every onCreate, so a recreated fragment records the tap event again.
        AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.OFFERS_TAPPED.getKey(), EventCategory.OFFERS.getKey(), offersModel.offerId + "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reattaches the display, since onPause may have cleared it on a fragment that was created
        // earlier.
        presenter.display = this;
        scrollView = view.findViewById(R.id.scroll_layout);
        CustomImageView image = view.findViewById(R.id.image);

        if (JavaUtil.isValidStr(title)) {
            cbreToolbar.setTitle(title);
        }

        // Only the first image of the slider model is loaded into the banner.
        if(offersModel.images != null && JavaUtil.isValidList(offersModel.images.images)){
            ViewExtensions.load(image, offersModel.images.images.get(0).imageURL);
        }
        CustomTextView tv_offer_title = view.findViewById(R.id.tv_offer_title);
        CustomTextView tv_offer_summary = view.findViewById(R.id.tv_offer_summary);
        CustomTextView tv_offer_details = view.findViewById(R.id.tv_offer_details);
        CustomTextView tv_offer_term = view.findViewById(R.id.tv_offer_term);
        FooterButton btn_redeem = view.findViewById(R.id.btn_redeem);

        ThemeModel themeModel = cbreConfig.getTheme();
        FrameLayout frameBanner = view.findViewById(R.id.frame_banner);
        // A zero or negative configured height leaves the layout's own banner height in place.
        if (themeModel.banner_image_height > 0) {
            frameBanner.getLayoutParams().height = (int) themeModel.banner_image_height;
        }

        customFieldsContainer = view.findViewById(R.id.customFieldsContainer);
        if (JavaUtil.isValidList(offersModel.customFields)) {
            customFieldsContainer.setCustomFields(getParentFragmentManager(), offersModel.customFields);
            customFieldsContainer.setVisibility(View.VISIBLE);
        } else {
            customFieldsContainer.setVisibility(View.GONE);
        }

        tv_offer_title.setText(offersModel.offerTitle);
        tv_offer_summary.setText(offersModel.offerSummary);
        // Details and terms are HTML; tag whitespace is cleaned before the text is rendered.
        ViewExtensions.setHtmlText(tv_offer_details, TypeExtensions.cleanTagWhiteSpacesHtml(offersModel.offerDetails), null);
        ViewExtensions.setHtmlText(tv_offer_term, TypeExtensions.cleanTagWhiteSpacesHtml(offersModel.offerTerms), null);
        // Redeemability and visibility are set independently, so a non-redeemable offer can still
        // show a visible but disabled button.
        if (!offersModel.redeemable) {
            btn_redeem.setEnabled(false);
        }
        btn_redeem.setVisibility(offersModel.displayRedeemButton ? View.VISIBLE : View.GONE);
        btn_redeem.setOnClickListener((v) -> {
            // Ignore repeated taps within 500 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < AppConsts.BUTTON_PRESS_THRESHOLD_TIME_IN_MS) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // validateData returns whether all fields passed, paired with the view to scroll to
            // when one did not.
            Pair<Boolean, View> validatedPair = customFieldsContainer.validateData();
            boolean result = validatedPair.getFirst();
            if (result) {
                // Steps run in order: network check, then any image uploads, then the presenter,
                // so the request is never sent before uploads finish.
                Utility.ifNetworkConnected(getContext(), () ->
                        customFieldsContainer.uploadImagesIfNecessary(getParentFragmentManager(), () -> {
                            presenter.onRedeemButtonClicked(
                                    offersModel.offerId,
                                    offersModel.hasPin,
                                    customFieldsContainer.getData()
                            );
                        }));
            } else {
                View invalidView = validatedPair.getSecond();
                // Adds the invalid field's offset within its parent to the container's offset; a
                // container top of 800 and a field top of 120 scroll to y 880.
                scrollView.scrollTo(0, customFieldsContainer.getTop() + invalidView.getTop());
            }
        });

        ExternalLinksView externalLinksView = view.findViewById(R.id.externalLinksView);
        // The links view is hidden when the list is empty but is still initialised with the links
        // and the press handler.
        externalLinksView.setVisibility(!JavaUtil.isValidList(offersModel.externalLinks.getLinks()) ? View.GONE : View.VISIBLE);
        externalLinksView.initExternalLinks(offersModel.externalLinks, this::onExternalLinkPress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the display after onPause cleared it, so results arriving after resume reach
        // this fragment.
        presenter.display = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the presenter drops results instead of calling into this fragment.
        presenter.display = null;
    }

    private void onExternalLinkPress(ExternalLinksFieldsModel linkModel) {
        // The lowercased link type goes only into the analytics bundle; the handler below receives
        // the original link model.
        String linkType = linkModel.linkType.toLowerCase();
        String linkUrl = AndroidUtil.getExternalLinkUrl(linkModel);

        Bundle bundle = new Bundle();
        bundle.putString(EventParameter.NEW_ORIGIN.getKey(), EventCategory.OFFERS.getKey());
        bundle.putString(EventParameter.LINK_TYPE.getKey(), linkType);
        bundle.putString(EventParameter.OFFER_ID.getKey(), String.valueOf(offersModel.offerId));
        bundle.putString(EventParameter.LINK_URL.getKey(), linkUrl);

        // Offer id and origin are passed both separately and inside the analytics bundle.
        AndroidUtil.handleExternalLinkClick(requireView(), linkModel, null, null, null,
                EventCategory.OFFERS.getKey(), String.valueOf(offersModel.offerId), bundle);
    }

    public void displayRedeemPINDialog() {
        // Guards against stacking dialogs; while one is showing, callers such as showErrorMessage
        // reuse it.
        if (offersRedeemPinEntryDialog != null && offersRedeemPinEntryDialog.isShowing()) {
            // Don't show a Pin entry dialog in top of existing Pin entry dialog.
            return;
        }
        cbreConfig.getTheme();
        offersRedeemPinEntryDialog = new PINEntryDialog(getActivity(),
                getStringFromResourceWrapper(R.string.offers_redeem_title),
                getStringFromResourceWrapper(R.string.offers_redeem_msg),
                getStringFromResourceWrapper(R.string.offers_redeem),
                getStringFromResourceWrapper(R.string.cancel));
        Window window = offersRedeemPinEntryDialog.getWindow();
        Objects.requireNonNull(window);
        // Opens the soft keyboard along with the dialog so the PIN can be typed straight away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        offersRedeemPinEntryDialog.show();
        // The listener is attached after show, and the button callbacks come back to this
        // fragment.
        offersRedeemPinEntryDialog.setCallbackListener(this);
    }

    public void showErrorMessage(String message) {
        // For offers without a PIN no dialog exists yet, so one is opened to carry the message.
        // Buttons are re-enabled afterwards because onPositiveButtonClicked disables them while a
        // request runs.
        initPinDialogForNoPinOffers();
        offersRedeemPinEntryDialog.hideProgressBar();
        offersRedeemPinEntryDialog.showErrorMessage(message);
        offersRedeemPinEntryDialog.enablePositiveButton();
        offersRedeemPinEntryDialog.enableNegativeButton();
    }

    public void showSuccessMessage(String message) {
        initPinDialogForNoPinOffers();
        offersRedeemPinEntryDialog.hideProgressBar();
        // Shows the redeemed title, the server's message and a dismiss button, then records the
        // OFFERS_REDEEMED event.
        offersRedeemPinEntryDialog.showSuccessMessage(getStringFromResourceWrapper(R.string.offers_offer_redeemed),
                message, getStringFromResourceWrapper(R.string.dismiss_button_text));
        AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.OFFERS_REDEEMED.getKey(), EventCategory.OFFERS.getKey(), offersModel.offerId + "");
    }

    /**
     * PIN offers already have the dialog open from the redeem tap. Offers without a PIN get it
     * here, and the loading indicator the presenter showed is hidden.
     */
    private void initPinDialogForNoPinOffers(){
        if (!offersModel.hasPin) {
            displayRedeemPINDialog();
            hideLoading();

        }
    }

    @Override
    public void onPINSuccessDismissCallback() {
        offersRedeemPinEntryDialog.dismiss();
        // After a successful redemption, dismissing the dialog also leaves this screen.
        onBackPressed();
    }

    @Override
    public void onPositiveButtonClicked(String pinEntry) {
        // An entry that isValidStr rejects keeps the dialog open with an error, and no request is
        // sent.
        if (!JavaUtil.isValidStr(pinEntry)) {
            showErrorMessage(getStringFromResourceWrapper(R.string.offers_enter_pin));
            return;
        }
        Pair<Boolean, View> validatedPair = customFieldsContainer.validateData();
        boolean result = validatedPair.getFirst();
        if (result) {
            Utility.ifNetworkConnected(getContext(), () -> {
                // Both buttons stay disabled while the request runs, so it cannot be resent or the
                // dialog cancelled; showErrorMessage turns them back on.
                offersRedeemPinEntryDialog.disablePositiveButton();
                offersRedeemPinEntryDialog.disableNegativeButton();
                offersRedeemPinEntryDialog.clearErrorMessage();
                offersRedeemPinEntryDialog.showProgressBar();
                customFieldsContainer.uploadImagesIfNecessary(getParentFragmentManager(), () -> {
                    presenter.redeemOffer(offersModel.offerId, pinEntry,customFieldsContainer.getData());
                });
            });
        } else {
            // Validation failure scrolls to the invalid field the same way as the redeem tap, and
            // the dialog stays open.
            View invalidView = validatedPair.getSecond();
            scrollView.scrollTo(0, customFieldsContainer.getTop() + invalidView.getTop());
        }
    }

    @Override
    public void onNegativeButtonClicked() {
        // Cancelling only closes the dialog; no request is sent.
        offersRedeemPinEntryDialog.dismiss();
    }
}
