/*
 * Shows a building's gallery as an image list. newInstance stores the BuildingInfoModel as a
 * parcelable argument keyed by its class name. Once the view exists, initControls reads the model
 * back under the same key and attaches an AdapterImage over its gallery list. If the arguments or
 * the model are absent, the list is left with no adapter and shows nothing.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.amenities;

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

//fragment to hold Amenities - Gallery
public class FragmentGallery extends CbreFragment {


    @NonNull
    public static FragmentGallery newInstance(@NonNull final BuildingInfoModel buildingInfoModel) {
        final FragmentGallery fgmt = new FragmentGallery ();
        final Bundle bundle = new Bundle();
        // The key must match the one read back in initControls, or the model will not be found.
        bundle.putParcelable(BuildingInfoModel.class.getName(), buildingInfoModel);
        fgmt.setArguments(bundle);
        return fgmt;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation so that rvImage can be found in the new view.
        this.initControls(view);
    }

    private void initControls(@NonNull final View contentView){

        //Load building data from arguments
        final BuildingInfoModel building = (this.getArguments() != null) ? this.getArguments().getParcelable(BuildingInfoModel.class.getName()) : null;
        // A missing model skips setup, leaving the RecyclerView empty.
        if (building != null) {
            //Setup the recycler view
            final RecyclerView recyclerView = contentView.findViewById(R.id.rvImage);
            recyclerView.addItemDecoration(new SpaceItemDecoration());
            // A null gallery is safe here because AdapterImage turns it into an empty list.
            recyclerView.setAdapter(new AdapterImage(building.gallery));
        }
    }

}
