/*
 * Shows a policy's web page in a modal screen and records whether the user accepts or declines it.
 * Callers build the launch intent with createIntent, and onCreate reads the policy and mode back
 * before building views. Accept or decline marks the policy, syncs it to the server through the
 * shared PolicyProvider, and on success returns the choice to the caller and closes; on failure
 * the screen stays open and shows the error. In FORCE_WRITE mode, back, dismiss and declining a
 * mandatory policy all show a confirmation dialog instead of leaving.
 */
package com.dalteza.fusionapplication.feature.legal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.policy.Policy;
import com.dalteza.fusionapplication.utility.Utility;

public class TermsModalActivity extends CbreActivity {

    /**
     * Extra key under which setActivityResult returns the boolean choice; callers read it from the
     * result intent.
     */
    public static final String ACCEPT_POLICY_KEY = "result";

    private Mode mode;

    private String title;
    private ViewGroup progressBar;

    private PolicyProvider policyProvider;
    private Policy policy;

    /**
     * READ hides bottomView; WRITE lets the user accept, decline or leave freely; FORCE_WRITE
     * blocks leaving and blocks declining a mandatory policy.
     */
    public enum Mode {
        READ,
        WRITE,
        FORCE_WRITE
    }

    /**
     * The extra keys here must match the ones getDatFromIntent reads, or the screen starts with a
     * null policy and mode.
     */
    public static Intent createIntent(Context context, Policy policy, Mode mode) {
        return new Intent(context, TermsModalActivity.class)
                .putExtra("LEGAL_SOURCE_KEY", policy)
                .putExtra("Modifiable_Key", mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_modal);
        // Must run before initializeView, which reads policy.link and mode.
        getDatFromIntent();
        initializeView();
    }

    private void initializeView() {
        findViewById(R.id.acceptBtn).setOnClickListener(view -> onSubmit(true));
        findViewById(R.id.declineBtn).setOnClickListener(view -> onSubmit(false));
        // Dismiss goes through onBackPressed so the FORCE_WRITE rule applies to it too.
        findViewById(R.id.dismissBtn).setOnClickListener(view -> onBackPressed());

        // Assigned before setupWebView so the page callbacks can toggle it as soon as loading
        // starts.
        progressBar = findViewById(R.id.progress_bar);
        WebView webView = findViewById(R.id.term_webview);
        setupWebView(webView);
        webView.loadUrl(policy.link);

        ViewGroup bottomView = findViewById(R.id.bottomView);
        // bottomView is hidden only in READ mode; WRITE and FORCE_WRITE keep it as the layout sets
        // it.
        if (mode == Mode.READ) {
            bottomView.setVisibility(View.GONE);
        }
    }

    private void getDatFromIntent() {
        // Shared provider that onSubmit later uses to send the choice to the server.
        policyProvider = PolicyProvider.getInstance();
        Intent intent = getIntent();
        policy = (Policy) intent.getSerializableExtra("LEGAL_SOURCE_KEY");
        mode = (Mode) intent.getSerializableExtra("Modifiable_Key");
        // Kept for the load-failure message in onReceivedError.
        title = this.policy.title;
    }

    /**
     * Example: FORCE_WRITE, decline, mandatory policy shows the dialog and changes nothing; the
     * same decline on a non-mandatory policy is marked and synced like any other choice.
     */
    private void onSubmit(boolean accept) {
        // A mandatory policy cannot be declined while acceptance is forced
        if (mode == Mode.FORCE_WRITE && !accept && policy.isMandatory) {
            showConfirmationDialog();
            return;
        }

        // The policy is changed locally before the sync and is not reverted here if the sync
        // fails.
        policy.accept(accept);
        progressBar.setVisibility(View.VISIBLE);
        policyProvider.syncToServer(policy, new RequestListener<String>() {
            @Override
            public void onSuccess(@Nullable String data) {
                // Result is set before finish so the caller receives it.
                setActivityResult(accept);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                finish();
            }

            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The screen stays open, so the user can press accept or decline again.
                showError(errorResponse.errorMessage);
            }
        });
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.mainLayout);
    }

    @Override
    public void onBackPressed() {
        // Leaving this way sets no result, so the caller gets RESULT_CANCELED rather than a
        // choice.
        if (mode != Mode.FORCE_WRITE) {
            finish();
        } else {
            showConfirmationDialog();
        }
    }

    private void setActivityResult(boolean result) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(ACCEPT_POLICY_KEY, result);
        // Always RESULT_OK; accept versus decline is told apart only by the ACCEPT_POLICY_KEY
        // extra.
        setResult(RESULT_OK, returnIntent);
    }

    private void setupWebView(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                showError(title + " load failed.");
            }
        });
    }

    private void showConfirmationDialog() {
        // Shows the force-upgrade alert with only an OK label; it informs the user and changes no
        // state.
        Utility.getConfirmDialog(this, null, getString(R.string.policy_force_upgrade_alert), getString(R.string.common_ok), null, true, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
        Utility.setLightStatusBar(false, window);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Restores the status bar color from the app theme held in cbreConfig.
        Utility.setStatusBarColor(this, cbreConfig.getTheme());
    }
}
