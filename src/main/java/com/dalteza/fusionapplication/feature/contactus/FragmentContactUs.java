/*
 * Shows a bottom-sheet dialog with a cancel button, an email line and a phone line. onCreateDialog
 * inflates the layout into mContentLayout and then calls initializeControls to wire the views, so
 * that order matters. Tapping the email line launches an email intent through
 * AndroidExtensions.launchSafely, and tapping the phone line passes the number to
 * AndroidUtil.makePhoneCall. Both read their address or number from string resources through
 * resourceWrapper.
 */
package com.dalteza.fusionapplication.feature.contactus;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * `BottomSheetDialogFragment` that displays contact information for the user to reach out to support.
 */
public class FragmentContactUs extends BottomSheetDialogFragment {

    /**
     * Fetched once from ResourceWrapper.getInstance() in the constructor and used for every string
     * the dialog displays, mails or dials.
     */
    private final ResourceWrapper resourceWrapper;
    private View mContentLayout;

    /**
     * Default constructor. Initializes `resourceWrapper`.
     */
    public FragmentContactUs(){
        this.resourceWrapper = ResourceWrapper.getInstance();
    }

    /**
     * Creates a new instance of `FragmentContactUs`.
     */
    public static FragmentContactUs newInstance() {
        return new FragmentContactUs();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is cast to BottomSheetDialog so setContentView can take the freshly
        // inflated view. The layout is inflated with no parent, so a new view tree is built each
        // time the dialog is created.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        mContentLayout = View.inflate(getContext(), R.layout.fragment_contact_us, null);
        dialog.setContentView(mContentLayout);
        initializeControls(dialog);
        return dialog;
    }


    /**
     * Initializes the controls within the fragment, including setting up event listeners.
     * @param dialog The BottomSheetDialog instance containing the contact information view.
     */
    private void initializeControls(BottomSheetDialog dialog) {
        // Cancel closes the dialog through cancel() rather than dismiss(), so any cancel listener
        // on the dialog also runs.
        mContentLayout.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.cancel());
        CustomTextView tvEmail = mContentLayout.findViewById(R.id.tvEmail);
        // The visible text joins a label resource and the address with a space, while the click
        // handler uses only the address resource.
        tvEmail.setText(resourceWrapper.getString(R.string.contactus_email_dummy)
                + " "
                + resourceWrapper.getString(R.string.contactus_email_ID));
        tvEmail.setOnClickListener(v ->
                AndroidExtensions.launchSafely(Utility.getEmailIntent(resourceWrapper.getString(R.string.contactus_email_ID)), requireContext())
        );
        CustomTextView tvPhone = mContentLayout.findViewById(R.id.tvPhone);
        // The phone line follows the same pattern: the label and number are shown together, but
        // only the number resource is dialled.
        tvPhone.setText(resourceWrapper.getString(R.string.contactus_phone_dummy) + " " + resourceWrapper.getString(R.string.contactus_phone_number));
        tvPhone.setOnClickListener(v-> AndroidUtil.makePhoneCall(getActivity(),resourceWrapper.getString(R.string.contactus_phone_number)));

    }

}
