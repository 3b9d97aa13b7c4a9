/*
 * Shows the entry screen of the tenant service request flow, with a toolbar title, a
 * flavor-specific illustration and two themed buttons. onViewCreated reads the theme and the
 * optional title first, then builds the controls, then logs the screen view. The controls
 * dereference the theme, so that order must hold. One button opens the first wizard step; the
 * other opens the request list and records an analytics event.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.FlavorMapper;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;

import org.jetbrains.annotations.NotNull;

public class FragmentTSRWelcome extends CbreFragment {

    private String screenTitle;
    private ThemeModel themeModel;

    /**
     * Stores the title under "screen_title". A null title is stored as-is and later replaced by
     * the default tenant request string.
     */
    @NonNull
    public static FragmentTSRWelcome newInstance(@Nullable String screenTitle) {
        FragmentTSRWelcome fragment = new FragmentTSRWelcome();
        Bundle bundle = new Bundle();
        bundle.putString("screen_title", screenTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_welcome, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initControlls, which dereferences themeModel and reads screenTitle.
        getDataFromIntent();
        initControlls();
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_HOME.getKey());
    }

    private void initControlls() {
        // Uses the passed title only when JavaUtil.isValidStr accepts it; otherwise the toolbar
        // falls back to the tenant request string resource.
        if (JavaUtil.isValidStr(screenTitle)) {
            cbreToolbar.setTitle(screenTitle);
        } else {
            cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.tenant_request));
        }

        View rootView = requireView();

        ImageView imgTsr = rootView.findViewById(R.id.imgTsr);
        imgTsr.setImageDrawable(ContextCompat.getDrawable(
                rootView.getContext(),
                FlavorMapper.getResourceIdForTSR()));
        // Passes the same flavor resource id and the theme to the tint helper after the drawable
        // has already been set on the view.
        Utility.changeDrawableColor(FlavorMapper.getResourceIdForTSR(), requireContext(), themeModel);

        CustomTextView btnStartWizard = rootView.findViewById(R.id.btnStartWizard);
        Utility.changeBackgroundThemeColor(btnStartWizard, themeModel.mobilePositive);
        btnStartWizard.setOnClickListener(v -> {
            startTSRWizardOneFragment();
        });

        CustomTextView btnViewRequest = rootView.findViewById(R.id.btnViewRequest);
        Utility.changeBackgroundThemeColor(btnViewRequest, themeModel.mobilePositive);
        btnViewRequest.setOnClickListener(v -> {
            startListingFragment();
            // The event is sent after the list screen is displayed, with no extra parameters.
            AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.TSR_SERVICE_REQUEST_VIEWED.getKey(), EventCategory.TSR.getKey(),null);
        });
    }

    private void getDataFromIntent() {
        // Casts the application context to CbreApplication, so this fragment must run inside that
        // application class.
        themeModel = ((CbreApplication) requireContext().getApplicationContext()).getCbreConfig().getTheme();
        screenTitle = requireArguments().getString("screen_title");
    }

    private void startListingFragment() {
        FragmentTSRRequestList.newInstance().display(requireActivity());
    }

    private void startTSRWizardOneFragment() {
        FragmentTSRWizardOne.newInstance().display(requireActivity());
    }
}
