/*
 * Shows a non-cancelable dialog that collects a PIN split across four edit fields, moving focus
 * forward as each field gets input and backward when delete is released. The host registers an
 * OnCallbackListener: the positive button passes the four fields' text joined in order, and the
 * negative button reports a cancel. showSuccessMessage swaps in a success layout whose dismiss
 * button reports through the same listener. The progress, error and button helpers use views
 * looked up in onCreate, so they only work after the dialog has been created.
 */
package com.dalteza.fusionapplication.customview.dialogs.pinentry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher;

public class PINEntryDialog extends Dialog {

    public interface OnCallbackListener {
        void onPositiveButtonClicked(final String enteredPin);

        void onNegativeButtonClicked();

        void onPINSuccessDismissCallback();
    }

    /**
     * Display strings fixed at construction and applied to the views in onCreate.
     */
    private final String title, message, positiveBtnText, negativeBtnText;
    private ProgressBar progressBar;
    /**
     * Only the first and fourth fields are members; the second and third are final locals captured
     * by the listeners in onCreate.
     */
    private CustomEditText pin1EditText, pin4EditText;
    /**
     * May be null; every click handler checks it at click time, so it can be set before or after
     * the dialog is shown.
     */
    private OnCallbackListener callbackListener;
    private CustomTextView tvErrorMsg;
    private CustomMaterialButton positiveButton;
    private CustomMaterialButton negativeButton;

    public PINEntryDialog(Activity activity, String title,
                          String message, String positiveBtnText,
                          String negativeBtnText) {
        super(activity);
        this.title = title;
        this.message = message;
        this.positiveBtnText = positiveBtnText;
        this.negativeBtnText = negativeBtnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The layout must be set before any findViewById call, otherwise the lookups return null.
        setContentView(R.layout.dialog_pin_entry);
        //Themes
        ThemeModel themeModel = Utility.getCbreConfig(context).getTheme();
        //SetWidgets
        CustomTextView customAlertTitle = findViewById(R.id.alert_title);
        CustomTextView customAlertDescription = findViewById(R.id.alert_description);
        pin1EditText = findViewById(R.id.pin_first);
        final CustomEditText pin2EditText = findViewById(R.id.pin_second);
        final CustomEditText pin3EditText = findViewById(R.id.pin_third);
        pin4EditText = findViewById(R.id.pin_fourth);
        tvErrorMsg = findViewById(R.id.error_msg_holder);
        positiveButton = findViewById(R.id.btn_positive);
        progressBar = findViewById(R.id.progress_bar);
        negativeButton = findViewById(R.id.btn_negative);
        // Back and outside taps cannot close the dialog, so it closes only through the buttons or
        // host code.
        setCancelable(false);

        customAlertTitle.setText(title);
        customAlertDescription.setText(message);
        positiveButton.setText(positiveBtnText);
        negativeButton.setText(negativeBtnText);

        Utility.setBorder(pin1EditText, themeModel);
        //Like password text area.
        CustomPasswordTransformation passwordTransformationMethod = new CustomPasswordTransformation();
        pin1EditText.setTransformationMethod(passwordTransformationMethod);

        pin1EditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // count is the number of characters just inserted and is 0 on deletion, so typing
                // "5" moves focus to the second field while erasing stays put.
                if (count != 0)
                    pin2EditText.requestFocus();
            }
        });

        Utility.setBorder(pin2EditText, themeModel);
        //Like password text area.
        pin2EditText.setTransformationMethod(passwordTransformationMethod);
        pin2EditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0)
                    pin3EditText.requestFocus();
            }
        });
        // Only the key-up is consumed; the key-down still reaches the field and can erase its
        // character before focus moves back to the previous field.
        pin2EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                    pin1EditText.requestFocus();
                    return true;
                }
                return false;
            }
        });

        Utility.setBorder(pin3EditText, themeModel);
        //Like password text area.
        pin3EditText.setTransformationMethod(passwordTransformationMethod);
        pin3EditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0)
                    pin4EditText.requestFocus();
            }
        });
        pin3EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                    pin2EditText.requestFocus();
                    return true;
                }
                return false;
            }
        });

        Utility.setBorder(pin4EditText, themeModel);
        //Like password text area.
        pin4EditText.setTransformationMethod(passwordTransformationMethod);
        // The last field has no text watcher because there is no field after it; it only handles
        // delete.
        pin4EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                    pin3EditText.requestFocus();
                    return true;
                }
                return false;
            }
        });

        positiveButton.updateButtonColor(getContext().getString(R.string.material_btn_color_offer_redeem));
        positiveButton.setOnClickListener(v -> {
            // Empty fields add nothing, so "1", "", "3", "4" gives "134"; the length is not
            // checked here and is left to the listener.
            String enteredPIN = pin1EditText.getText().toString() + pin2EditText.getText().toString() +
                    pin3EditText.getText().toString() + pin4EditText.getText().toString();
            if (callbackListener != null) {
                callbackListener.onPositiveButtonClicked(enteredPIN);
            }
        });
        // Starts input in the first field so the forward chain begins there.
        pin1EditText.requestFocus();
        negativeButton.setOnClickListener(v -> {
            if (callbackListener != null)
                callbackListener.onNegativeButtonClicked();
        });
    }

    /*
     * Set callback listener
     * */
    public void setCallbackListener(OnCallbackListener callback) {
        this.callbackListener = callback;
    }

    /*
     * Show progress bar
     * */

    public void showProgressBar() {
        // Valid only after onCreate, which assigns progressBar; earlier calls would hit a null
        // reference.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void clearErrorMessage() {
        // Clears the text as well as hiding it, so a later show without new text would not bring
        // back the old message.
        tvErrorMsg.setText("");
        tvErrorMsg.setVisibility(View.GONE);
    }

    public void showErrorMessage(String errorMsg) {
        tvErrorMsg.setText(errorMsg);
        tvErrorMsg.setVisibility(View.VISIBLE);
    }

    public void showSuccessMessage(String successTitle, String successMessage, String dismissBtnText) {
        // Replaces the whole content view; the PIN fields and entry buttons stay referenced but
        // are no longer shown.
        setContentView(R.layout.dialog_pin_success);
        CustomTextView offerSuccessTitle = findViewById(R.id.offer_success_title);
        CustomTextView offerSuccessMsg = findViewById(R.id.offer_success_msg);
        // Looked up in the new success layout; this btn_negative is a different view from the
        // entry layout's negativeButton field.
        CustomMaterialButton btnNegative = findViewById(R.id.btn_negative);

        offerSuccessTitle.setText(successTitle);
        offerSuccessMsg.setText(successMessage);
        btnNegative.setText(dismissBtnText);

        // Does not dismiss the dialog itself; closing is left to the listener.
        btnNegative.setOnClickListener(v -> {
            if (callbackListener != null) {
                callbackListener.onPINSuccessDismissCallback();
            }
        });
    }

    public void disablePositiveButton() {
        // Acts on the entry layout's button, so after showSuccessMessage it changes a view that is
        // no longer displayed.
        positiveButton.setEnabled(false);
    }

    public void enablePositiveButton() {
        positiveButton.setEnabled(true);
    }

    public void disableNegativeButton() {
        negativeButton.setEnabled(false);
    }

    public void enableNegativeButton() {
        negativeButton.setEnabled(true);
    }
}
