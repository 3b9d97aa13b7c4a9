/*
 * Lists each vendor policy from PolicyProvider as a checkbox row, under a Select All checkbox that
 * sets them all at once and is kept in step as single rows change. In WRITE mode an Agree button
 * saves the whole Policies object and syncs it to the server, then closes on success. In READ mode
 * the choices are saved locally when the user goes back. Rows and Select All edit the same
 * Policies instance that is saved later, and tapping a row's text opens that policy alone in
 * TermsModalActivity in READ mode.
 */
package com.dalteza.fusionapplication.feature.legal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.policy.Policies;
import com.dalteza.fusionapplication.data.policy.VendorPolicy;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiple EULAs e.g. for Vendors
 */

public class MultiTermsActivity extends CbreActivity {

    private VendorsPolicyAdapter adapter;
    private ViewGroup progressBar;
    private PolicyCheckboxLayout selectAll;
    private Policies policies;
    /**
     * False only between a programmatic Select All change in updateSelectAllCheckbox and the next
     * onCheckChanged, which then skips the batch update and sets it back to true.
     */
    private boolean checkboxUserInteraction = true;
    /**
     * Set only in setupBottomLayout; when the intent has no mode it stays null, and then neither
     * the Agree bar nor the local save on Back applies.
     */
    private Mode mode;

    public enum Mode {
        READ, WRITE
    }

    public static Intent createIntent(Context context, Mode mode) {
        return new Intent(context, MultiTermsActivity.class)
                .putExtra("Modifiable_Key", mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_terms);

        // The background colour and gradient come from the configured theme; the toolbar is made
        // transparent so that background shows through it.
        ThemeModel theme = cbreConfig.getTheme();
        RelativeLayout layout = findViewById(R.id.root_layout);
        layout.setBackgroundColor(theme.mobileDark);
        Utility.setGradient(layout, theme);

        CbreToolbar toolbarView = findViewById(R.id.cbre_toolbar_view);
        toolbarView.setBackgroundColor(Color.TRANSPARENT);
        toolbarView.setTitle(cbreConfig.getBuildingData().globalVendorsTitle);
        getDrawable(R.drawable.right_arrow).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // Must run before anything reads mode, since this is the only place mode is set.
        setupBottomLayout();

        // Must be assigned before the adapter is built, because the adapter's constructor copies
        // from policies.
        policies = PolicyProvider.getInstance().getPolicies();
        RecyclerView recyclerView = findViewById(R.id.vendors_list);
        adapter = new VendorsPolicyAdapter();
        recyclerView.setAdapter(adapter);
        selectAll = findViewById(R.id.select_all_checkbox);
        // The initial state is set before the listener is attached, so it cannot trigger a batch
        // update.
        selectAll.setChecked(policies.allIndividualVendorPoliciesAccepted());
        selectAll.setPolicyText(getString(R.string.select_all));
        selectAll.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                if (checkboxUserInteraction) {
                    // A user tap on Select All accepts or declines every policy through Policies,
                    // then all rows are rebound so their checkboxes show the new states.
                    policies.batchOperateGeneralAndVendorPolicies(isChecked);
                    adapter.notifyDataSetChanged();
                }
                checkboxUserInteraction = true;
            }

            @Override
            public void onPolicyClicked() {

            }
        });
        AnalyticsUtil.trackScreensForFb(this, ScreenName.T_C_VENDOR_LIST.getKey());
    }

    private void setupBottomLayout() {
        mode = (Mode) getIntent().getSerializableExtra("Modifiable_Key");
        if (mode == Mode.WRITE) {
            LinearLayout bottomView = findViewById(R.id.llBottomView);
            progressBar = findViewById(R.id.progress_bar);
            bottomView.setVisibility(View.VISIBLE);
            CustomTextView btnAgree = findViewById(R.id.tvAccept);
            Utility.changeBackgroundThemeColor(btnAgree, ContextCompat.getColor(MultiTermsActivity.this, R.color.btn_agree));
            btnAgree.setOnClickListener(v -> {
                // The spinner stays up until the request answers. On success onBackPressed closes
                // the screen, and since mode is WRITE it does not also save locally.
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
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        onBackPressed();
                    }
                };
                // Sends the whole Policies object, including any changes made through Select All.
                PolicyProvider.getInstance().saveAndSyncToServer(policies, listener);
            });
        }
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.root_layout);
    }

    @Override
    public void onBackPressed() {
        // In READ mode, leaving is the only save point: the edited policies are stored locally and
        // RESULT_OK is returned with an empty intent; other modes set no result here.
        if (mode == Mode.READ) {
            PolicyProvider.getInstance().savePolicies(policies);
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    private void updateSelectAllCheckbox() {
        // The setter is called only when the computed status differs from what the checkbox shows,
        // and the flag is cleared first. Example: if a row change makes the status false while
        // Select All shows checked, Select All is unchecked without calling
        // batchOperateGeneralAndVendorPolicies(false).
        boolean selectAllStatus = policies.allIndividualVendorPoliciesAccepted();
        if (selectAll != null && selectAll.isChecked() != selectAllStatus) {
            checkboxUserInteraction = false;
            selectAll.setChecked(selectAllStatus);
        }
    }

    private class VendorsPolicyAdapter extends RecyclerView.Adapter<VendorsPolicyAdapter.VendorsPolicyViewHolder> {

        /**
         * Holds the same VendorPolicy objects as policies.vendorPolicies, copied once at
         * construction. accept() on a row therefore changes the object that is saved later, but
         * later additions to policies.vendorPolicies do not show here.
         */
        private final List<VendorPolicy> generalAndVendorPolicies = new ArrayList<>();

        private VendorsPolicyAdapter() {
            generalAndVendorPolicies.addAll(policies.vendorPolicies);
        }

        @NonNull
        @Override
        public VendorsPolicyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.policy_checkbox_item, parent, false);
            return new VendorsPolicyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VendorsPolicyViewHolder holder, int position) {
            holder.doBindView(generalAndVendorPolicies.get(position), position);
        }

        @Override
        public int getItemCount() {
            return generalAndVendorPolicies.size();
        }

        class VendorsPolicyViewHolder extends RecyclerView.ViewHolder {
            private final PolicyCheckboxLayout policyLayout;

            private VendorsPolicyViewHolder(@NonNull View itemView) {
                super(itemView);
                policyLayout = itemView.findViewById(R.id.policy_layout);
            }

            private void doBindView(VendorPolicy vendorPolicy, int position) {
                policyLayout.setPolicyText(vendorPolicy.title);
                // A recycled row still holds the listener of its previous policy. It is detached
                // first, so setting this policy's state does not write into that one.
                policyLayout.setOnPolicyClickListener(null);
                policyLayout.setChecked(vendorPolicy.accepted());
                // onCheckChanged updates the policy at the bound position and then rechecks Select
                // All; onPolicyClicked opens this policy read-only without changing it.
                policyLayout.setOnPolicyClickListener(new PolicyCheckboxLayout.OnPolicyClickListener() {
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        generalAndVendorPolicies.get(position).accept(isChecked);
                        updateSelectAllCheckbox();
                    }

                    @Override
                    public void onPolicyClicked() {
                        startActivity(TermsModalActivity.createIntent(MultiTermsActivity.this, vendorPolicy, TermsModalActivity.Mode.READ));
                    }
                });
            }
        }
    }
}
