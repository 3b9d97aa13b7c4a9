/*
 * Shows a feedback form with a category spinner and a description field, loads categories from the
 * server and submits the chosen category with the text. onViewCreated reads the title and theme,
 * builds the views, registers with two shared observables and then requests categories. Both
 * results come back through update, which tells them apart by the observable's type. The received
 * category list is kept in feedbackCategoryModel and shared with the submit path, which maps a
 * spinner position straight to a list index. Observers are removed in onDestroyView so the shared
 * observables stop notifying a fragment whose views are gone.
 */
package com.dalteza.fusionapplication.feature.feedback;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapter;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.ITRequestCategoryObserver;
import com.dalteza.fusionapplication.observer.ITServiceObserver;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

public class FragmentFeedback extends CbreFragment implements Observer {
    private FeedbackCategoryModel feedbackCategoryModel;
    private Spinner spinner_category;
    private CustomEditText etDescription;
    private ProgressBar pbITServices;

    private ThemeModel themeModel;
    private String selectedCategoryID;
    private String screenTitle;

    /**
     * The title travels in the arguments under "screen_title" and is read back in
     * getDataFromIntent.
     */
    public static FragmentFeedback newInstance(String title) {
        FragmentFeedback fragment = new FragmentFeedback();
        Bundle bundle = new Bundle();
        bundle.putString("screen_title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDataFromIntent must run before initViews, which reads screenTitle and themeModel.
        // Observers are added before the category request so its answer has a listener.
        getDataFromIntent();
        initViews();
        addObserver();
        makeCallToCategoryAPI();
        setScreenTracker();
    }

    private void setScreenTracker() {
        AnalyticsUtil.trackScreensForFb(getActivity(),ScreenName.FEEDBACK.getKey());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        deleteObserver();
    }

    private void initViews() {
        // Falls back to the default feedback title when the argument is missing or fails
        // JavaUtil.isValidStr.
        if (JavaUtil.isValidStr(screenTitle)) {
            cbreToolbar.setTitle(screenTitle);
        } else {
            cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.feedback));
        }
        CustomMaterialButton btnSubmit = requireView().findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v -> validateData());

        pbITServices =  requireView().findViewById(R.id.pbITServices);
        spinner_category = requireView().findViewById(R.id.spinner_category);
        spinner_category.getBackground().setColorFilter(themeModel.mobileDark, PorterDuff.Mode.SRC_ATOP);
        // Until categories arrive, the spinner holds only the prompt at position 0, which
        // validateData rejects, so the submit path is not reached before category data exists.
        List<String> list = new ArrayList<>();
        list.add(getStringFromResourceWrapper(R.string.tsr_select_category));
        SpinnerAdapter customAdapter = new SpinnerAdapter(list);
        spinner_category.setAdapter(customAdapter);
        etDescription =  requireView().findViewById(R.id.etDescription);
        FrameLayout frame_banner = requireView().findViewById(R.id.frame_banner);
        // A non-positive banner height keeps the layout's own height; a positive one is truncated
        // to int, so 180.7 becomes 180.
        if (themeModel.banner_image_height > 0) {
            frame_banner.getLayoutParams().height = (int) themeModel.banner_image_height;
        }
    }

    private void makeCallToCategoryAPI() {
        Utility.ifNetworkConnected(getActivity(), () -> {
            pbITServices.setVisibility(View.VISIBLE);
            APIManager.getSharedInstance().makeCallToFeedbackCategoryAPIRequest(getActivity());
        });
    }

    private void getDataFromIntent() {
        themeModel = cbreConfig.getTheme();
        screenTitle = requireArguments().getString("screen_title");
    }

    private void addObserver() {
        ITRequestCategoryObserver.getSharedInstance().addObserver(this);
        ITServiceObserver.getSharedInstance().addObserver(this);
    }

    private void deleteObserver() {
        ITRequestCategoryObserver.getSharedInstance().deleteObserver(this);
        ITServiceObserver.getSharedInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The progress bar is hidden on every notification, including null and error ones.
        pbITServices.setVisibility(View.GONE);
        // A null argument is treated as a failed call for either observable and shows the generic
        // error.
        if (arg == null) {
            showError(getStringFromResourceWrapper(R.string.error));
            return;
        }

        if (o instanceof ITRequestCategoryObserver) {
            feedbackCategoryModel = (FeedbackCategoryModel) arg;
            if (feedbackCategoryModel.status.equalsIgnoreCase("error")) {
                showError(feedbackCategoryModel.message);
            } else {
                // Placeholder entry at position 0 so spinner positions match list indices
                FeedbackCategoryModel placeholder = new FeedbackCategoryModel();
                placeholder.category = getStringFromResourceWrapper(R.string.tsr_select_category);
                // For a response with categories A and B, the list becomes [prompt, A, B].
                // Choosing B selects position 2, and makeCallToSubmitAPI reads
                // listCategory.get(2), which is B.
                feedbackCategoryModel.listCategory.add(0, placeholder);

                List<String> list = new ArrayList<>();
                for (int i = 0; i < feedbackCategoryModel.listCategory.size(); i++) {
                    list.add(feedbackCategoryModel.listCategory.get(i).category);
                }
                SpinnerAdapter customAdapter = new SpinnerAdapter(list);
                spinner_category.setAdapter(customAdapter);
            }
        }

        if (o instanceof ITServiceObserver) {
            // The server's message is shown whatever the status, and the analytics event is sent
            // only when status equals "success", ignoring case.
            ResponseModel submitResponse = (ResponseModel) arg;
            showError(submitResponse.message);
            if ("success".equalsIgnoreCase(submitResponse.status)) {
                configureEventTrack();
            }
        }
    }

    private void configureEventTrack() {
        Bundle bundle = new Bundle();
        // selectedCategoryID was set in makeCallToSubmitAPI just before the request, so this
        // reports the category that was submitted.
        bundle.putString(EventParameter.CATEGORY_ID.getKey(),selectedCategoryID);
        bundle.putString(EventParameter.ORIGIN.getKey(),ScreenName.MENU.getKey());
        AnalyticsUtil.trackEventsForFb(getActivity(),EventName.FEEDBACK_SUBMIT.getKey(),bundle);
    }

    private void validateData() {
        // Position 0 is the prompt entry, so it counts as no category chosen.
        if (spinner_category.getSelectedItemPosition() == 0) {
            showError(getStringFromResourceWrapper(R.string.toast_atleast_one_category));
        } else if (etDescription.getText().toString().equalsIgnoreCase("")) {
            showError(getStringFromResourceWrapper(R.string.toast_comment));
        } else {
            makeCallToSubmitAPI(spinner_category.getSelectedItemPosition(), etDescription.getText().toString());
        }
    }

    private void makeCallToSubmitAPI(int category_pos, String msg) {
        Utility.ifNetworkConnected(getContext(), () -> {
            pbITServices.setVisibility(View.VISIBLE);
            // category_pos indexes listCategory directly, which relies on the placeholder inserted
            // at index 0 in update.
            selectedCategoryID = feedbackCategoryModel.listCategory.get(category_pos).id;
            JSONObject jsonObject = new JSONObject();
            // A failing put is only logged, and the request is still sent with whatever fields
            // were added.
            try {
                jsonObject.put("feedback", msg);
                jsonObject.put("categoryid", selectedCategoryID);
            } catch (Exception e) {
                Timber.e(e);
            }
            // update handles ITServiceObserver notifications as the submit result, hiding the
            // progress bar shown above.
            APIManager.getSharedInstance().makeCallToITServiceAPIRequest("feedback_request", getActivity(), jsonObject);
        });
    }
}
