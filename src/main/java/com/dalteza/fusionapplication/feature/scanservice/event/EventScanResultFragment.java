/*
 * Shows the attendee returned by a successful scan (name, company, profile photo and custom-field
 * answers) and lets the user scan the next attendee from the same screen. The model arrives as a
 * parcelable argument, and its event is copied into this fragment's own view model before the
 * views are filled. A new scan goes to the view model's registration call. A success replaces the
 * model and refills the same views, while a SendUserKeyError shows a dialog whose retry button
 * relaunches the scanner. The bottom navigation is hidden while this screen is resumed.
 */
package com.dalteza.fusionapplication.feature.scanservice.event;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.ImageViewer;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.customview.customfields.qrscanner.CustomFieldResponseContainer;
import com.dalteza.fusionapplication.data.model.Resource;
import com.dalteza.fusionapplication.data.model.response.events.EventAttemptResponse;
import com.dalteza.fusionapplication.data.repository.EventsRepository;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener;
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class EventScanResultFragment extends CbreFragment {
    /**
     * newInstance stores the model under this key, and onViewCreated reads it back from the
     * arguments.
     */
    private static final String AFTER_SCAN = "after_scan";

    /**
     * Replaced by each successful rescan; button listeners and the retry dialog read the current
     * value when they run.
     */
    private AfterScanModel afterScanModel;
    private EventScanViewModel viewModel;

    private ImageViewer imageViewer;
    private View scrollView;

    @NonNull
    public static EventScanResultFragment newInstance(@NonNull AfterScanModel afterScanModel) {
        EventScanResultFragment fragment = new EventScanResultFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(AFTER_SCAN, afterScanModel);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_result, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventScanViewModelFactory factory = new EventScanViewModelFactory(new EventsRepository(), resourceWrapper, cbreConfig.getBuildingData());
        // This view model is scoped to this fragment and is separate from the one used by the scan
        // screen.
        viewModel = new ViewModelProvider(this, factory).get(EventScanViewModel.class);
        viewModel.getState().observe(this, this::handleState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        afterScanModel = requireArguments().getParcelable(AFTER_SCAN);
        // The scanned event is copied into the view model before any button here can start a
        // rescan that leads to a registration.
        viewModel.event = afterScanModel.event;
        initializeControls(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBottomNavigationVisibility(View.GONE);
        }
    }

    private void initializeControls(@NonNull View view) {
        // Also called after each successful rescan, so every text, listener and visibility is set
        // again from the current model.
        view.setBackgroundColor(requireContext().getColor(R.color.white));

        cbreToolbar.setTitle(afterScanModel.event.getEventName());
        view.findViewById(R.id.btn_return).setOnClickListener(v -> {
            // A rescan uses the current event's name as the scanner prompt.
            startBarcodeScanner(afterScanModel.event.getEventName());
        });

        ListSectionHeaderView attendeeHeader = view.findViewById(R.id.attendeeHeader);
        attendeeHeader.setHeader(getStringFromResourceWrapper(R.string.attendee));

        ListSectionHeaderView detailsHeader = view.findViewById(R.id.detailsHeader);
        detailsHeader.setHeader(getStringFromResourceWrapper(R.string.booking_details));

        TextView nameLabel = view.findViewById(R.id.nameLabel);
        nameLabel.setText(afterScanModel.fullName);

        TextView companyLabel = view.findViewById(R.id.companyLabel);
        companyLabel.setText(afterScanModel.company);

        scrollView = view.findViewById(R.id.scrollView);

        ImageView profileImage = view.findViewById(R.id.profileImage);

        // A 3 dp corner radius is converted to pixels for the rounded profile image.
        int cornerRadius = (int) Utility.getPixelFromDp(3, requireContext());
        RoundedTransformation transformation = new RoundedTransformation(cornerRadius, 0);
        ViewExtensions.load(
                profileImage,
                afterScanModel.imageUrl,
                R.drawable.ic_profile_placeholder,
                0,
                transformation);

        imageViewer = view.findViewById(R.id.imageViewer);
        profileImage.setOnClickListener(v -> {
            // Tapping the thumbnail opens the same URL full size in the image viewer.
            imageViewer.displayImage(afterScanModel.imageUrl);
        });

        CustomFieldResponseContainer container = view.findViewById(R.id.responseContainer);
        // With custom-field answers, the answers and the details header are shown and the empty
        // state is hidden. Without them, the reverse applies.
        if (JavaUtil.isValidList(afterScanModel.customFieldList)) {
            container.setResponses(afterScanModel.customFieldList, imageUrl -> imageViewer.displayImage(imageUrl));
            container.setVisibility(View.VISIBLE);
            detailsHeader.setVisibility(View.VISIBLE);
            view.findViewById(R.id.emptyState).setVisibility(View.GONE);
        } else {
            View detailsContainer = view.findViewById(R.id.detailsContainer);
            View emptyState = view.findViewById(R.id.emptyState);
            emptyState.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            detailsHeader.setVisibility(View.GONE);

            // Stretch the empty state to fill the space below the details once laid out
            scrollView.post(() -> {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyState.getLayoutParams();
                // post runs after layout, so real sizes are available. For example, a scroll view
                // 1200 px tall with the details ending at 700 px gives the empty state a height of
                // 500 px.
                int height = scrollView.getHeight() - detailsContainer.getBottom();
                layoutParams.height = height;
                emptyState.setLayoutParams(layoutParams);
            });
        }
    }

    private void startBarcodeScanner(@Nullable String eventName) {
        // forSupportFragment sends the scan result to this fragment's onActivityResult, unlike the
        // scan screen, which launches from the activity.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setOrientationLocked(false);
        // A null event name becomes an empty prompt.
        integrator.setPrompt(eventName == null ? "" : eventName);
        integrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the scanner's request code is handled, and cancelled scans fail the RESULT_OK check
        // and are ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && resultCode == Activity.RESULT_OK) {
                String guid = result.getContents();
                viewModel.registerUserForEvent(guid);
            }

        }
    }

    private void handleState(Resource<AfterScanModel> resource) {
        if (resource instanceof Resource.Success) {
            hideLoading();
            afterScanModel = ((Resource.Success<AfterScanModel>) resource).getData();
            AnalyticsUtil.trackQREventScanSuccess(getContext(), afterScanModel.event);
            // The same views are refilled for the newly registered attendee instead of opening a
            // new screen.
            initializeControls(requireView());
        } else if (resource instanceof Resource.Loading) {
            showLoading();
        } else if (resource instanceof Resource.Failure) {
            hideLoading();
            Throwable throwable = ((Resource.Failure) resource).getThrowable();
            // Only SendUserKeyError gets a dialog and analytics; other failures just hide the
            // loading indicator. The retry uses the event name of the model currently shown.
            if (throwable instanceof SendUserKeyError) {
                Utility.showScanErrorDialog(getContext(), throwable.getMessage(), new SimpleDialogListener() {
                    @Override
                    public void NegativeMethod(DialogInterface dialog, int id) {
                        startBarcodeScanner(afterScanModel.event.getEventName());
                    }
                });
                EventAttemptResponse event = ((SendUserKeyError) throwable).getEvent();
                AnalyticsUtil.trackQREventScanFailure(getContext(), event, throwable.getMessage());
            }
        }
    }
}
