/*
 * Fetches the building's tenant service requests and lists them, and tapping a row opens the
 * request screen for that group. onViewCreated reads the theme and integration, finds the views,
 * registers with the shared request-list observable and sends the fetch request. update() hides
 * the progress bar, then either shows an error or gives the list an adapter built from the reply.
 * The reply is kept in tsrModel, and onItemClick indexes it by row position, so the rows and the
 * model share the same order. The observer is removed in onDestroy.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.RequestListObserver;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FragmentTSRRequestList extends CbreFragment implements AdapterView.OnItemClickListener, Observer {

    private ThemeModel themeModel;
    private String integration;
    private ListView list;
    private ProgressBar progressBar;
    /**
     * Set from each request-list notification, including error replies; onItemClick reads listTSR
     * from it.
     */
    private TSRModel tsrModel;

    @NonNull
    public static FragmentTSRRequestList newInstance() {
        return new FragmentTSRRequestList();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tsr_request_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initControls must run before the request because the request lambda uses progressBar,
        // and getDataFromModel before that because the request reads integration.
        getDataFromModel();
        initControls();
        addObserver();
        makeCallToRequestList();

        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_REQUEST_LIST.getKey());
    }

    private void addObserver() {
        RequestListObserver.getSharedInstance().addObserver(this);
    }

    private void makeCallToRequestList() {
        Utility.ifNetworkConnected(getActivity(), () -> {
            progressBar.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            try {
                // Any integration value other than "Angus" is sent as "Response".
                jsonObject.put("integration", integration.equals("Angus") ? "Angus" : "Response");
                jsonObject.put("targetid", cbreConfig.getBuildingData().buildingID);
                jsonObject.put("handler", "fetch_tsrs");

            } catch (JSONException e) {
                Timber.e(e);
            }
            APIManager.getSharedInstance().makeTenantServiceRequestAPIRequest(getActivity(), jsonObject);
        });
    }

    private void initControls() {
        View view = requireView();

        list = view.findViewById(R.id.list);
        list.setOnItemClickListener(this);

        progressBar = view.findViewById(R.id.progressBar);
    }

    private void getDataFromModel() {
        themeModel = cbreConfig.getTheme();
        integration = sharedPrefWrapper.getTSRIntegration();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Only the first listTSRData entry of the tapped group is opened. A null or empty list
        // makes the tap do nothing. tsrModel is set in update() before setData gives the list its
        // rows.
        if (tsrModel.listTSR.get(position).listTSRData.get(0).list != null &&
                tsrModel.listTSR.get(position).listTSRData.get(0).list.size() > 0) {
            startTenantServiceRequestFragment(tsrModel.listTSR.get(position).listTSRData.get(0).list,
                    tsrModel.listTSR.get(position).tsrTitle);
        }
    }

    private void startTenantServiceRequestFragment(@NonNull ArrayList<TSRListDataModel> tsrListModel, String tsrTitle) {
        FragmentTenantServiceRequest.newInstance(tsrListModel, tsrTitle).display(requireActivity());
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof RequestListObserver) {
            // The progress bar is hidden before the null check, so a null payload still ends the
            // loading state.
            progressBar.setVisibility(View.GONE);
            if (arg == null) return;

            tsrModel = (TSRModel) arg;
            // The status must equal "success" exactly, which is case-sensitive; any other value
            // shows the server's message.
            if (tsrModel.status.equals("success")) {
                if (tsrModel.listTSR != null && tsrModel.listTSR.size() > 0) {
                    setData(tsrModel);
                } else {
                    // A success reply with a null or empty listTSR shows the no-service message,
                    // and the list gets no new adapter.
                    showError(getStringFromResourceWrapper(R.string.toast_no_service));
                }
            } else {
                showError(tsrModel.message);
            }
        }
    }

    private void setData(@NonNull TSRModel tsrModel) {
        // The adapter receives the whole model, and its rows line up with listTSR positions used
        // in onItemClick.
        AdapterServiceRequest adapter = new AdapterServiceRequest(themeModel, tsrModel);
        list.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteObserver();
    }

    private void deleteObserver() {
        RequestListObserver.getSharedInstance().deleteObserver(this);
    }
}
