/*
 * Shows a building's leasing contacts in one of two layouts. newInstance stores the
 * BuildingInfoModel under its class-name key, and initControls reads it back after the view is
 * created. A non-empty key contacts list is shown through an AdapterKeyContacts RecyclerView, and
 * the scroll view is hidden. Otherwise the list is hidden and a single contact card is filled from
 * the model's leasing photo, email, phone and name. Colors come from the theme in the inherited
 * cbreConfig.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.SpaceItemDecoration;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.feature.buildinginfo.BuildingInfoModel;
import com.dalteza.fusionapplication.feature.buildinginfo.ModelKeyContacts;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;

//Leasing contacts information
public class FragmentLeasing extends CbreFragment {


    @NonNull
    public static FragmentLeasing newInstance(@NonNull final BuildingInfoModel buildingInfoModel) {
        final FragmentLeasing fragmentLeasing = new FragmentLeasing();
        final Bundle bundle = new Bundle();
        // The key must match the one read back in initControls.
        bundle.putParcelable(BuildingInfoModel.class.getName(), buildingInfoModel);
        fragmentLeasing.setArguments(bundle);
        return fragmentLeasing;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment_leasing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initControls(view);
    }

    private void initControls(@NonNull final View contentView){
        final BuildingInfoModel buildingInfoModel = (this.getArguments() != null) ? this.getArguments().getParcelable(BuildingInfoModel.class.getName()) : null;

        // Without a model neither branch runs, so both views keep their layout-defined visibility.
        if (buildingInfoModel != null) {

            // cbreConfig is dereferenced here, so it has to be available by the time onViewCreated
            // runs.
            final ThemeModel themeModel = cbreConfig.getTheme();
            final ScrollView groupLeaseContacts = contentView.findViewById(R.id.svLeasing);
            final RecyclerView recyclerView = contentView.findViewById(R.id.rvKeyContacts);
            final ArrayList<ModelKeyContacts> listKeyContacts = buildingInfoModel.listKeyContacts;
            // A null or empty list falls back to the single card; for example, three contacts
            // produce three rows and the card is hidden.
            if (listKeyContacts != null && listKeyContacts.size() > 0) {
                // Both views' visibility is set in each branch, so the chosen layout does not
                // depend on the XML defaults.
                groupLeaseContacts.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.addItemDecoration(new SpaceItemDecoration());
                recyclerView.setAdapter(new AdapterKeyContacts(buildingInfoModel.listKeyContacts, themeModel));
            } else {
                groupLeaseContacts.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                //Image
                final ImageView image = contentView.findViewById(R.id.image);
                // The leasing photo is loaded with no placeholder, the same as the contact rows.
                ViewExtensions.load(image, buildingInfoModel.leasingPhoto);

                //Email
                final CustomTextView email = contentView.findViewById(R.id.tvEmail);
                // Copied into a final local so the click lambda captures the value read at setup.
                final String emailAddress = buildingInfoModel.eMail;
                // Email goes through Utility with the content view, while phone below goes through
                // AndroidUtil with the activity.
                email.setOnClickListener(v -> Utility.sendEmail(emailAddress,contentView));
                // Both card buttons take the theme's small-button color as their background.
                Utility.changeBackgroundThemeColor(email, themeModel.button_small_color);

                //Phone number
                final CustomTextView phone = contentView.findViewById(R.id.tvPhone);
                final String phoneNumber = buildingInfoModel.phone;
                // getActivity() is evaluated when tapped, not at setup.
                phone.setOnClickListener(v -> AndroidUtil.makePhoneCall(getActivity(), phoneNumber));
                Utility.changeBackgroundThemeColor(phone, themeModel.button_small_color);

                //name
                final CustomTextView tvName = contentView.findViewById(R.id.tvName);
                // Only the name is set as text here; the email and phone views get listeners and
                // colors but no text from this code.
                tvName.setText(buildingInfoModel.name);
            }
        }
    }
}
