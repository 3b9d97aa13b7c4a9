/*
 * Shows a building's location as one marker on a map. newInstance stores the BuildingInfoModel in
 * the arguments, and onViewCreated copies it into a field before the map is requested, because
 * onMapReady reads only that field. loadFragment finds the child SupportMapFragment and asks for
 * the map asynchronously. It runs from both onViewCreated and onResume, so onMapReady can be
 * called more than once for one view.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class FragmentMap extends CbreFragment implements OnMapReadyCallback {

    /**
     * Null until onViewCreated reads the arguments; onMapReady draws nothing while it is null.
     */
    @Nullable
    private BuildingInfoModel buildingInfoModel;

    @NonNull
    public static FragmentMap newInstance(@NonNull BuildingInfoModel buildingInfoModel) {
        FragmentMap fragmentMap = new FragmentMap();
        Bundle b = new Bundle();
        b.putParcelable(BuildingInfoModel.class.getName(), buildingInfoModel);
        fragmentMap.setArguments(b);
        return fragmentMap;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (getArguments() != null) {
            buildingInfoModel = getArguments().getParcelable(BuildingInfoModel.class.getName());
        }
        loadFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFragment();
    }

    private void loadFragment() {
        // If the layout holds no fragment under map_fragment, no map is requested and no marker
        // appears.
        if (getChildFragmentManager().findFragmentById(R.id.map_fragment) != null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
            if (mapFragment != null) {
                getChildFragmentManager().beginTransaction().replace(R.id.map_fragment, mapFragment).commit();
                mapFragment.getMapAsync(this);
            }
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        if (buildingInfoModel != null) {
            // Clearing first means repeated onMapReady calls leave a single marker instead of
            // stacking them.
            googleMap.clear();
            // lat and lng are strings parsed with Double.parseDouble, so they must hold decimal
            // numbers. A null throws NullPointerException, and other text throws
            // NumberFormatException. The marker title is address, city and country joined by ", ".
            googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(buildingInfoModel.lat), Double.parseDouble(buildingInfoModel.lng))).title(buildingInfoModel.address + ", " + buildingInfoModel.city + ", " + buildingInfoModel.country));
            // Zoom level 15 on the Maps scale, where larger values are closer; the camera animates
            // to the point instead of jumping.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(buildingInfoModel.lat), Double.parseDouble(buildingInfoModel.lng)), 15.0f));
        }
    }
}
