/*
 * Shows previously submitted tenant service requests. The fragment receives a serializable list of
 * TSRListDataModel and a title, puts the title in the toolbar and hands both to
 * AdapterTenantServiceRequest on a RecyclerView. Arguments are read in onCreateView, and controls
 * are bound in onViewCreated through the root view stored in the field.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FragmentTenantServiceRequest extends CbreFragment
{
    private ArrayList<TSRListDataModel> tsrListModel;
    private ThemeModel themeModel;
    private String title;
    /**
     * Root view kept from onCreateView. initControls finds the RecyclerView through it.
     */
    private View view;

    @NonNull
    public static FragmentTenantServiceRequest newInstance(@NonNull ArrayList<TSRListDataModel> tsrListModel,
                                                           @Nullable String title)
    {
        FragmentTenantServiceRequest fragmentTenantServiceRequest = new FragmentTenantServiceRequest();
        Bundle args = new Bundle();
        // The list is stored as Serializable, and getDataFromIntent casts it back to ArrayList
        // without a type check.
        args.putSerializable(TSRListDataModel.class.getName(), tsrListModel);
        args.putString("title", title);

        fragmentTenantServiceRequest.setArguments(args);
        return fragmentTenantServiceRequest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_tenant_service_request, container, false);
        // Arguments are read here, before onViewCreated calls initControls, which needs
        // themeModel, tsrListModel and title.
        getDataFromIntent();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initControls();
    }

    private void getDataFromIntent()
    {
        themeModel = cbreConfig.getTheme();
        Bundle args = requireArguments();
        tsrListModel = (ArrayList<TSRListDataModel>) args.getSerializable(TSRListDataModel.class.getName());
        title = args.getString("title");
    }

    private void initControls()
    {

        // title is passed as a format argument to the tsr_requests string resource.
        cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.tsr_requests, title));
        RecyclerView rvTSR = view.findViewById(R.id.rvRequests);
        AdapterTenantServiceRequest adapterRecyclerview = new AdapterTenantServiceRequest(tsrListModel, title, themeModel);
        rvTSR.setAdapter(adapterRecyclerview);
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.TSR_REQUEST_DETAILS.getKey());
    }
}
