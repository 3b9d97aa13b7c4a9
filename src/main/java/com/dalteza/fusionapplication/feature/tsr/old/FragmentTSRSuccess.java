/*
 * Confirmation screen for the tenant service request flows. The strFrom argument picks the message
 * and the analytics screen name: empty for feedback, and "issue" or "request" for those flows. Its
 * button opens the request list and logs an event naming the screen it came from.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;

import org.jetbrains.annotations.NotNull;

public class FragmentTSRSuccess extends CbreFragment {

    /**
     * Not null after getDataFromIntent, because Bundle.getString with a default returns "" for a
     * missing or null value, including newInstance(null).
     */
    private String strFrom;

    @NonNull
    public static FragmentTSRSuccess newInstance(@Nullable String strFrom) {
        FragmentTSRSuccess fragment = new FragmentTSRSuccess();
        Bundle args = new Bundle();
        args.putString("strFrom", strFrom);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDataFromIntent();
        initControls();
    }

    private void getDataFromIntent() {
        strFrom = requireArguments().getString("strFrom", "");
    }

    private void initControls() {
        ThemeModel themeModel = cbreConfig.getTheme();
        Utility.changeDrawableColor(R.drawable.verified, requireContext(), themeModel);

        View view = requireView();
        TextView tvDummyTxt = view.findViewById(R.id.dummy_text);
        TextView tvSecondry = view.findViewById(R.id.tvSecondry);

        // An empty strFrom is the feedback case and is the only case that hides tvSecondry. A
        // non-empty value other than issue or request shows tvSecondry but keeps the layout's text
        // in tvDummyTxt and logs no screen.
        if (strFrom.equalsIgnoreCase("")) {
            tvDummyTxt.setText(getStringFromResourceWrapper(R.string.tsr_feedback_success));
            tvSecondry.setVisibility(View.GONE);
            AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_CONFIRMATION_FEEDBACK.getKey());
        } else {
            tvSecondry.setVisibility(View.VISIBLE);
            if (strFrom.equalsIgnoreCase("issue")) {
                tvDummyTxt.setText(getStringFromResourceWrapper(R.string.tsr_dummy_issue));
                AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_CONFIRMATION_ISSUE.getKey());
            } else if (strFrom.equalsIgnoreCase("request")) {
                tvDummyTxt.setText(getStringFromResourceWrapper(R.string.tsr_dummy_request));
                AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_CONFIRMATION_REQUEST.getKey());
            }
        }

        CustomTextView btnViewRequest = view.findViewById(R.id.btnViewRequest);
        btnViewRequest.setOnClickListener(v -> startListingFragment());

        // The button background uses the theme's mobilePositive color.
        Utility.changeBackgroundThemeColor(btnViewRequest, themeModel.mobilePositive);
    }

    private void startListingFragment() {
        // The new screen is displayed first, then the event is logged.
        FragmentTSRRequestList.newInstance().display(requireActivity());
        configureEventTrack();
    }

    private void configureEventTrack() {
        Bundle bundle = new Bundle();

        // The origin mirrors the choice in initControls; when strFrom passes isValidStr but is
        // neither issue nor request, the bundle carries no ORIGIN.
        if (!JavaUtil.isValidStr(strFrom)) {
            bundle.putString(EventParameter.ORIGIN.getKey(), ScreenName.TSR_CONFIRMATION_FEEDBACK.getKey());
        } else if (strFrom.equalsIgnoreCase("issue")) {
            bundle.putString(EventParameter.ORIGIN.getKey(), ScreenName.TSR_CONFIRMATION_ISSUE.getKey());
        } else if (strFrom.equalsIgnoreCase("request")) {
            bundle.putString(EventParameter.ORIGIN.getKey(), ScreenName.TSR_CONFIRMATION_REQUEST.getKey());
        }

        AnalyticsUtil.trackEventsForFb(getActivity(), EventName.TSR_VIEW_MY_REQUEST.getKey(), bundle);
    }
}
