/*
 * Shows a building's directory list. newInstance packs a BuildingInfoModel into the arguments
 * under its class name, and once the view exists initControls reads it back and attaches an
 * AdapterAbout themed from cbreConfig. When the arguments or the model are missing, the
 * RecyclerView gets no adapter and shows nothing.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.directory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.SpaceItemDecoration;
import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoModel;

public class FragmentAbout extends CbreFragment {

    @NonNull
    public static FragmentAbout newInstance(@NonNull BuildingInfoModel buildingInfoModel) {
        FragmentAbout fragmentAbout = new FragmentAbout();
        Bundle b = new Bundle();
        // The key is the model's class name; initControls must read it back with the same key.
        b.putParcelable(BuildingInfoModel.class.getName(), buildingInfoModel);
        fragmentAbout.setArguments(b);
        return fragmentAbout;
    }

    /*lifecycle*/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initControls(v);
    }

    private void initControls(@NonNull View view) {
        final BuildingInfoModel buildingInfoModel = (getArguments() != null) ? getArguments().getParcelable(BuildingInfoModel.class.getName()) : null;
        if (buildingInfoModel != null) {
            final RecyclerView rvAbout = view.findViewById(R.id.rvAbout);
            // The decoration is added to a freshly inflated RecyclerView each time the view is
            // created, so it is not stacked on one view.
            rvAbout.addItemDecoration(new SpaceItemDecoration());
            // The directory list goes straight to the adapter, which swaps a null list for an
            // empty one.
            rvAbout.setAdapter(new AdapterAbout(buildingInfoModel.listDirectory, cbreConfig.getTheme()));
        }
    }
}
