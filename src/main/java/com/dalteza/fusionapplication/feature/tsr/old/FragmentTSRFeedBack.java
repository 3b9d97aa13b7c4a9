/*
 * Shows one tenant service request from a list passed in the arguments, lets the user rate it with
 * stars, pick reasons from a grid and add comments, then submits the feedback. On view creation it
 * reads the arguments and theme, binds the request's fields, registers with two shared observables
 * and requests the reason list. update() handles notifications from those two observables: it
 * hides the progress bar, then either shows the server's message or fills the reason grid, or
 * opens the success screen and logs an analytics event. Registration in onViewCreated is paired
 * with removal in onDestroy, and the position argument selects the request used by binding, the
 * photo popup, submission and analytics.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExpandableHeightGridView;
import com.dalteza.fusionapplication.customview.GridItemView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.ObserverNPSFeedBack;
import com.dalteza.fusionapplication.observer.ObserverNSPReason;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FragmentTSRFeedBack extends CbreFragment implements Observer {

    private RatingBar rbRating;
    private CustomEditText etDescription;
    private CustomTextView btnSubmit;
    private ExpandableHeightGridView gridView;

    private String integration;
    private int position;
    private String title;
    private ProgressBar progressBar;
    /**
     * Requests received through the arguments; position must be a valid index into this list,
     * since every read goes through get(position).
     */
    private ArrayList<TSRListDataModel> tsrListModel;
    /**
     * Latest reason reply, set in update() before setReasonAdapter reads its list.
     */
    private NPSReasonModel npsReasonModel;
    private ThemeModel themeModel;

    /**
     * Kept as a field so the cancel button's listener can dismiss the popup; each showDialog call
     * replaces it.
     */
    private PopupWindow popupWindow;

    /**
     * Stores the list under the TSRListDataModel class name key and the other values under literal
     * keys; getDataFromModel reads them back with the same keys.
     */
    @NonNull
    public static FragmentTSRFeedBack newInstance(@Nullable String title, int position, @NonNull ArrayList<TSRListDataModel> tsrListModel) {
        FragmentTSRFeedBack fragment = new FragmentTSRFeedBack();
        Bundle args = new Bundle();
        args.putSerializable(TSRListDataModel.class.getName(), tsrListModel);
        args.putString("title", title);
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_feed_back, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getDataFromModel must run first because initControls reads themeModel, tsrListModel and
        // position; the observers are registered before the reason request is made.
        getDataFromModel();
        initControls();
        addObserver();
        makeCallToReasonAPI();

        AnalyticsUtil.trackScreensForFb(requireActivity(), ScreenName.TSR_FEEDBACK.getKey());
    }

    private void addObserver() {
        ObserverNSPReason.getSharedInstance().addObserver(this);
        ObserverNPSFeedBack.getSharedInstance().addObserver(this);
    }

    private void makeCallToReasonAPI() {
        Utility.ifNetworkConnected(getActivity(), () -> {
            progressBar.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            try {
                // Any integration value other than "Angus" is sent as "Response".
                jsonObject.put("integration", integration.equals("Angus") ? "Angus" : "Response");
                jsonObject.put("targetid", cbreConfig.getBuildingData().buildingID);
                jsonObject.put("handler", "get_nps_reasons");

            } catch (JSONException e) {
                Timber.e(e);
            }
            APIManager.getSharedInstance().makeNpsReasonAPIRequest(getActivity(), jsonObject);
        });
    }

    @SuppressLint("SetTextI18n")
    private void initControls() {
        View view = requireView();

        progressBar = view.findViewById(R.id.progressBar);

        LinearLayout llMainLayout = view.findViewById(R.id.llMainLayout);
        Utility.setBorder(llMainLayout, themeModel);

        TextView tvTenant = view.findViewById(R.id.tvTenant);
        // Every field shown below comes from the same entry, tsrListModel.get(position).
        tvTenant.setText(tsrListModel.get(position).tenant);

        TextView tvTypeinfo = view.findViewById(R.id.tvType);
        tvTypeinfo.setText(tsrListModel.get(position).type);

        TextView tvCategoryinfo = view.findViewById(R.id.tvCategory);
        // The sentinel "_NO_SubCategory_", compared ignoring case, shows the category alone;
        // otherwise category "Lighting" with fault "Bulb out" shows as "Lighting - Bulb out".
        if (tsrListModel.get(position).fault.equalsIgnoreCase("_NO_SubCategory_")) {
            tvCategoryinfo.setText(tsrListModel.get(position).category);
        } else {
            tvCategoryinfo.setText(tsrListModel.get(position).category + " - " + tsrListModel.get(position).fault);
        }
        ImageView img = view.findViewById(R.id.photo);

        // An empty photo string hides the image; otherwise it is loaded and a tap opens it in the
        // full-screen popup.
        if (tsrListModel.get(position).photo.equalsIgnoreCase("")) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            ViewExtensions.load(img, tsrListModel.get(position).photo);
            img.setOnClickListener(v -> showDialog());
        }
        TextView tvRequest = view.findViewById(R.id.tvRequest);
        tvRequest.setText(tsrListModel.get(position).jobDetails);

        TextView tvRef = view.findViewById(R.id.tvRef);
        // When customerRef is empty the text view keeps whatever text the layout gives it.
        if (!tsrListModel.get(position).customerRef.equalsIgnoreCase(""))
            tvRef.setText(getStringFromResourceWrapper(R.string.tsr_ref, tsrListModel.get(position).customerRef));

        TextView tvRecharge = view.findViewById(R.id.tvRecharge);
        // Only a tenantCharge of exactly "1" shows the recharge label; any other value hides it.
        if (tsrListModel.get(position).tenantCharge.equals("1")) {
            tvRecharge.setVisibility(View.VISIBLE);
        } else {
            tvRecharge.setVisibility(View.GONE);
        }
        TextView tvComplete = view.findViewById(R.id.tvComplete);
        tvComplete.setText(title);

        rbRating = view.findViewById(R.id.rbRating);

        LayerDrawable stars = (LayerDrawable) rbRating.getProgressDrawable();

        // Layer 2 holds the filled stars
        stars.getDrawable(2).setColorFilter(themeModel.mobileDark, PorterDuff.Mode.SRC_ATOP);

        TextView tvScore = view.findViewById(R.id.tvScore);
        TextView tvAreas = view.findViewById(R.id.tvAreas);
        rbRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {

            // The rating is truncated, so 3.5 stars reads as 3: "average" plus the negative areas
            // text. Both 0 and 1 map to very poor, and scores up to 3 pick the negative areas
            // prompt while 4 and 5 pick the positive one.
            int ratingResult = (int) rating;
            if (ratingResult >= 0 && ratingResult <= 1) {
                tvScore.setText(getStringFromResourceWrapper(R.string.very_poor));
            } else if (ratingResult == 2) {
                tvScore.setText(getStringFromResourceWrapper(R.string.poor));
            } else if (ratingResult == 3) {
                tvScore.setText(getStringFromResourceWrapper(R.string.average));
            } else if (ratingResult == 4) {
                tvScore.setText(getStringFromResourceWrapper(R.string.good));
            } else if (ratingResult == 5) {
                tvScore.setText(getStringFromResourceWrapper(R.string.very_good));
            }

            if (ratingResult <= 3) {
                tvAreas.setText(getStringFromResourceWrapper(R.string.area_negative));
            } else {
                tvAreas.setText(getStringFromResourceWrapper(R.string.area_positive));
            }

        });

        gridView = view.findViewById(R.id.grid_list);
        gridView.setExpanded(true);

        etDescription = view.findViewById(R.id.etDescription);
        Utility.setBorder(etDescription, themeModel);

        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(v -> makeCallToFeedBackAPI());
    }

    private void getDataFromModel() {
        themeModel = cbreConfig.getTheme();
        Bundle bundle = requireArguments();

        // The unchecked cast relies on newInstance having stored an ArrayList under this key.
        tsrListModel = (ArrayList<TSRListDataModel>) bundle.getSerializable(TSRListDataModel.class.getName());
        position = bundle.getInt("position");
        title = bundle.getString("title");

        integration = sharedPrefWrapper.getTSRIntegration();
    }

    private void makeCallToFeedBackAPI() {
        Utility.ifNetworkConnected(getActivity(), () -> {
            // The button stays disabled until update() receives the feedback notification, so the
            // request cannot be submitted again while one is pending.
            btnSubmit.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            try {
                // Same integration mapping and target building as the reason request.
                jsonObject.put("integration", integration.equals("Angus") ? "Angus" : "Response");
                jsonObject.put("targetid", cbreConfig.getBuildingData().buildingID);
                jsonObject.put("tsr_id", tsrListModel.get(position).tsrID);
                jsonObject.put("comments", etDescription.getText());
                // The star rating is truncated to a whole number; configureEventTrack sends the
                // same value.
                jsonObject.put("nps_score", (int) rbRating.getRating());
                jsonObject.put("handler", "submit_nps");

            } catch (JSONException e) {
                Timber.e(e);
            }
            APIManager.getSharedInstance().makeNpsFeedBackAPIRequest(getActivity(), jsonObject);
        });
    }

    private void showDialog() {
        // Inflated with a null root, so the popup's size comes from the PopupWindow constructor:
        // full screen and focusable.
        View view = ((LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_popup, null);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        ImageView img = view.findViewById(R.id.photo);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Shown at the bottom of the window that holds this fragment's root view.
        popupWindow.showAtLocation(requireView(), Gravity.BOTTOM, 0, 0);
        ViewExtensions.load(img, tsrListModel.get(position).photo);
        btnCancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    @Override
    public void update(Observable observable, Object arg) {
        // The progress bar is hidden before the null check, so a null payload still ends the
        // loading state.
        if (observable instanceof ObserverNSPReason) {
            progressBar.setVisibility(View.GONE);
            if (arg == null) return;

            npsReasonModel = (NPSReasonModel) arg;

            // Only a status of "error", ignoring case, is treated as a failure; any other status
            // fills the grid.
            if (npsReasonModel.status.equalsIgnoreCase("error")) {
                showError(npsReasonModel.message);
            } else {
                setReasonAdapter();
            }
        }

        if (observable instanceof ObserverNPSFeedBack) {
            progressBar.setVisibility(View.GONE);
            // Submit is re-enabled on every feedback notification, including a null or error one,
            // so the user can retry.
            btnSubmit.setEnabled(true);
            if (arg == null) return;

            ResponseModel responseModel = (ResponseModel) arg;

            if (responseModel.status.equalsIgnoreCase("error")) {
                showError(responseModel.message);
            } else {
                // The success screen opens before the event is logged.
                startSuccessFragment();
                configureEventTrack();
            }
        }
    }

    private void configureEventTrack() {
        Bundle bundle = new Bundle();
        // The event carries the same tsrID and truncated rating that were submitted.
        bundle.putString(EventParameter.TSR_ID.getKey(), tsrListModel.get(position).tsrID);
        bundle.putInt(EventParameter.NPS_SCORE.getKey(), (int) rbRating.getRating());
        AnalyticsUtil.trackEventsForFb(getActivity(), EventName.TSR_FEEDBACK_SUBMITTED.getKey(), bundle);
    }

    private void startSuccessFragment() {
        // The empty origin string makes FragmentTSRSuccess show the feedback confirmation text.
        FragmentTSRSuccess.newInstance("").display(requireActivity());
    }

    private void setReasonAdapter() {
        // A new adapter is built for each reason reply, so any earlier selection is lost.
        AdapterFeedBack adapter = new AdapterFeedBack(npsReasonModel.listNSPReason, themeModel);
        gridView.setAdapter(adapter);

        // The lambda's position parameter shadows the field, so here it is the grid cell index,
        // not the request index.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping a cell toggles it: if the selection is [4, 1] and cell 1 is tapped, indexOf
            // gives 1, remove(int) drops that slot and leaves [4], and the cell is redrawn as
            // unselected.
            int selectedIndex = adapter.selectedPositions.indexOf(position);
            if (selectedIndex > -1) {
                adapter.selectedPositions.remove(selectedIndex);
                ((GridItemView) view).display(false);
            } else {
                adapter.selectedPositions.add(position);
                ((GridItemView) view).display(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteObserver();
    }

    private void deleteObserver() {
        ObserverNSPReason.getSharedInstance().deleteObserver(this);
        ObserverNPSFeedBack.getSharedInstance().deleteObserver(this);
    }
}
