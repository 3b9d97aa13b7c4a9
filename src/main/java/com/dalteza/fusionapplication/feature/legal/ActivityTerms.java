/*
 * Shows one policy's web page and, depending on the mode passed in, lets the user accept or
 * decline it. The intent built by createIntent carries the policy and the mode, and onCreate reads
 * them before it builds the views that use them. Agree or Decline marks the policy and syncs it
 * through the shared PolicyProvider; only on success does it return the choice under
 * ACCEPT_POLICY_KEY and close. In FORCE_WRITE, Back cannot leave the screen, and declining a
 * mandatory policy shows a dialog instead of syncing.
 */
package com.dalteza.fusionapplication.feature.legal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.policy.Policy;
import com.dalteza.fusionapplication.utility.Utility;

/**
 * UI component of {@link Policy}
 *
 */
public class ActivityTerms extends CbreActivity {
    /**
     * Result extra holding a boolean: true when the user agreed, false when a decline was synced.
     */
    public static final String ACCEPT_POLICY_KEY = "result";

    //Parameter
    private String title;
    private Mode mode;
    private Policy policy;
    private ViewGroup progressBar;
    private PolicyProvider policyProvider;

    //enum
    public enum Mode {
        /**
         * READ hides the Agree/Decline bar; WRITE allows either choice; FORCE_WRITE also blocks
         * Back and will not sync a decline of a mandatory policy.
         */
        READ, WRITE, FORCE_WRITE
    }

    public static Intent createIntent(Context context, Policy policy, Mode mode) {
        // These extra keys must match the ones getDatFromIntent reads back, and both values are
        // read as Serializable extras.
        return new Intent(context, ActivityTerms.class)
                .putExtra("LEGAL_SOURCE_KEY", policy)
                .putExtra("Modifiable_Key", mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        // Intent data must be read first, because initializeView uses title, policy and mode.
        getDatFromIntent();
        initializeView();
    }

    private void initializeView() {
        CbreToolbar toolbar = findViewById(R.id.cbre_toolbar_view);
        toolbar.setTitle(this.title);
        toolbar.setOnBackClickListener(this::onBackPressed);

        CustomTextView btnAgree = findViewById(R.id.tvAccept);
        Utility.changeBackgroundThemeColor(btnAgree, getColor(R.color.btn_agree));
        btnAgree.setOnClickListener(v -> onSubmit(true));
        CustomTextView btnDecline = findViewById(R.id.tvDecline);
        Utility.changeBackgroundThemeColor(btnDecline, getColor(R.color.btn_decline));
        btnDecline.setOnClickListener(v -> onSubmit(false));
        progressBar = findViewById(R.id.progress_bar);
        WebView termWebview = findViewById(R.id.term_webview);
        setupWebView(termWebview);
        termWebview.loadUrl(policy.link);
        LinearLayout bottomView = findViewById(R.id.llBottomView);
        if (mode == Mode.READ) {
            bottomView.setVisibility(View.GONE);
        }
    }

    private void getDatFromIntent() {
        policyProvider = PolicyProvider.getInstance();
        Intent intent = getIntent();
        policy = (Policy) intent.getSerializableExtra("LEGAL_SOURCE_KEY");
        mode = (Mode) intent.getSerializableExtra("Modifiable_Key");
        this.title = policy.title;
    }

    private void onSubmit(boolean isChecked) {
        // Example: in FORCE_WRITE, Decline on a mandatory policy only shows the dialog and sends
        // nothing. The same Decline on a non-mandatory policy is synced as false and returned as
        // false.
        if (mode == Mode.FORCE_WRITE && !isChecked && policy.isMandatory) {
            showConfirmationDialog();
        } else {
            // The choice is applied to the policy before the request, and onError does not undo
            // it.
            policy.accept(isChecked);
            progressBar.setVisibility(View.VISIBLE);
            RequestListener<String> listener = new RequestListener<String>() {
                @Override
                public void onError(@NonNull ErrorResponse errorResponse) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    showError(errorResponse.errorMessage);
                }

                @Override
                public void onSuccess(@Nullable String data) {
                    // The result is set before finish so the caller receives it; on error nothing
                    // is returned and the screen stays open for another try.
                    setActivityResult(isChecked);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    finish();
                }
            };
            policyProvider.syncToServer(policy, listener);
        }
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.mainLayout);
    }

    @Override
    public void onBackPressed() {
        // In FORCE_WRITE, Back never closes the screen; only a successful sync in onSubmit does.
        if (mode != Mode.FORCE_WRITE) {
            finish();
        } else {
            showConfirmationDialog();
        }
    }

    private void setActivityResult(boolean result) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(ACCEPT_POLICY_KEY, result);
        setResult(RESULT_OK, returnIntent);
    }

    private void setupWebView(WebView termWebview) {
        termWebview.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the page loads in this same WebView; returning true
                // tells WebView the load has been handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The message is built from the policy title that getDatFromIntent read.
                showError(title + " load failed.");
            }
        });
    }


    private void showConfirmationDialog() {
        // Used wherever FORCE_WRITE blocks leaving or declining; this method itself changes no
        // policy state and does not close the screen.
        Utility.getConfirmDialog(this, null, getString(R.string.policy_force_upgrade_alert),
                getString(R.string.common_ok), null, true, null);
    }
}
