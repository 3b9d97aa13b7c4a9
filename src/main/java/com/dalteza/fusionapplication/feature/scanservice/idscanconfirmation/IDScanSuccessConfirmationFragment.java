/*
 * Shows the details of a person whose code was just scanned and lets the operator pick a party
 * size from 1 to 50 before granting access. The model travels in the argument Bundle under its
 * class's canonical name: newInstance stores it and onCreate reads it back before building the
 * interactor and presenter. On submit, the chosen count goes to the presenter, which disables the
 * button and saves through the interactor. The presenter's screen reference is set in
 * onViewCreated and onResume and cleared in onPause, so results that arrive while paused do not
 * touch the views.
 */
package com.dalteza.fusionapplication.feature.scanservice.idscanconfirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.spinner.SpinnerAdapter;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.repository.IDScannerRepository;
import com.dalteza.fusionapplication.feature.scanservice.idscanner.IDScannerModel;
import com.dalteza.fusionapplication.feature.scanservice.idscanner.RecentVisitsModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;

public class IDScanSuccessConfirmationFragment extends CbreFragment implements IDScanSuccessConfirmationPresenter.Screen {

    private IDScanSuccessConfirmationPresenter presenter;
    private IDScannerModel scannerModel;
    private CustomMaterialButton submitButton;

    /**
     * Use this factory rather than the constructor so that onCreate can read the model back from
     * the arguments under the same key.
     */
    public static IDScanSuccessConfirmationFragment newInstance(IDScannerModel scannerModel) {

        final Bundle bundle = new Bundle();
        bundle.putSerializable(IDScannerModel.class.getCanonicalName(), scannerModel);
        IDScanSuccessConfirmationFragment fragment = new IDScanSuccessConfirmationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Reads the model under the key newInstance used; with no arguments the field stays
            // null.
            scannerModel = (IDScannerModel) args.getSerializable(IDScannerModel.class.getCanonicalName());
        }

        // The interactor keeps this model so that its save request can take the location id, PIN
        // and user QR code from it.
        IDScanSuccessConfirmationInteractor interactor = new IDScanSuccessConfirmationInteractor(new IDScannerRepository(), scannerModel);
        presenter = new IDScanSuccessConfirmationPresenter(this, interactor);

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_id_scan_confirmation, container, false);
    }


    @Override
    public void navigateBackToScannerScreen() {
        // Pops the top back-stack entry at once rather than scheduling it, so the screen below
        // shows as soon as the save succeeds.
        requireActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void displayAlert(String msg) {
        Utility.showAlert(getContext(), msg);
    }

    @Override
    public void disableGrantAccessButton() {
        submitButton.setEnabled(false);
    }

    @Override
    public void enableGrantAccessButton() {
        submitButton.setEnabled(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reattaches this fragment as the presenter's screen, since onPause may have cleared it
        // while the view was being rebuilt.
        presenter.screen = this;

        ThemeModel theme = cbreConfig.getTheme();
        FrameLayout frameLayout = view.findViewById(R.id.frame_banner);
        // The layout's own banner height is overridden only by a positive theme value; zero or a
        // negative value keeps the layout default.
        if (theme.banner_image_height > 0) {
            frameLayout.getLayoutParams().height = (int) theme.banner_image_height;
        }

        final Spinner spinner = view.findViewById(R.id.spinner_num_people);
        ArrayList<String> populatedData = new ArrayList<>();
        // Fills the spinner with the strings "1" through "50", so position 0 means one person and
        // the last position means fifty.
        for (int i = 1; i <= 50; i++) {
            populatedData.add(String.valueOf(i));
        }
        spinner.setAdapter(new SpinnerAdapter(populatedData));

        // bind scanner data
        ((CustomTextView) view.findViewById(R.id.customer_name)).setText(scannerModel.personName);
        ((CustomTextView) view.findViewById(R.id.customer_company)).setText(scannerModel.personCompany);
        ((CustomTextView) view.findViewById(R.id.customer_building)).setText(scannerModel.personBuilding);
        ViewExtensions.load(view.findViewById(R.id.head_image), scannerModel.avatar);

        CustomTextView recentVisitsView = view.findViewById(R.id.recent_visits_list);
        if (JavaUtil.isValidList(scannerModel.recentVisits)) {
            int size = scannerModel.recentVisits.size();
            StringBuilder recentVisits = new StringBuilder();
            for (RecentVisitsModel v : scannerModel.recentVisits) {
                // A visit for one person gets the "alone" text; any other count gets the "party"
                // text, a space and the count, for example the visit time, the party text and "
                // 4".
                if (v.numberPeople == 1) {
                    recentVisits.append(v.dateTimePretty);
                    recentVisits.append(getStringFromResourceWrapper(R.string.id_scanner_visits_alone));
                } else {
                    recentVisits.append(v.dateTimePretty);
                    recentVisits.append(getStringFromResourceWrapper(R.string.id_scanner_visits_party));
                    recentVisits.append(" ");
                    recentVisits.append(v.numberPeople);
                }
                // The countdown puts a newline after every visit except the last, so three visits
                // give three lines with two newlines between them.
                if (--size != 0) {
                    recentVisits.append("\n");
                }
            }
            recentVisitsView.setText(recentVisits);
            recentVisitsView.setVisibility(View.VISIBLE);
        } else {
            recentVisitsView.setText(getStringFromResourceWrapper(R.string.id_scanner_no_recent_visits));
        }

        submitButton = view.findViewById(R.id.btn_submit);
        // Every spinner item is a numeric string from the list above, so parsing the selected item
        // gives the party size, between 1 and 50.
        submitButton.setOnClickListener(v -> presenter.grantAccess(Integer.parseInt((String) spinner.getSelectedItem())));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.screen = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the screen so presenter callbacks for a request still in flight skip the views
        // while this fragment is paused.
        presenter.screen = null;
    }
}
