/*
 * Leads the user through each policy that PolicyProvider reports as needing a forced upgrade,
 * showing one TermsModalActivity at a time in FORCE_WRITE mode, and finishes once none remain.
 * Back is disabled, so the screen closes only through that finish.
 */
package com.dalteza.fusionapplication.feature.legal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider;
import com.dalteza.fusionapplication.data.policy.Policy;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.List;

public class PolicyUpgradeActivity extends CbreActivity {

    private List<Policy> forceUpgradePolicies;

    public static Intent getIntent(Context context) {
        return new Intent(context, PolicyUpgradeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forceUpgradePolicies = PolicyProvider.getInstance().needForceUpgradePolicies();
        // Starts the chain only on first creation; when recreated with saved state it waits for
        // the result of the modal already launched.
        if (savedInstanceState == null) {
            handleForceUpgrade();
        }
    }

    @Override
    public View getRootView() {
        return getWindow().getDecorView().getRootView();
    }

    @Override
    public void onBackPressed() {
        //no going back
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code moves on, because the policy just shown was already removed from the
        // list.
        if (requestCode == 123) {
            handleForceUpgrade();
        }
    }

    private void handleForceUpgrade() {
        if (JavaUtil.isValidList(forceUpgradePolicies)) {
            // Removing the head of the list is what moves the chain forward; request code 123
            // routes the modal's result back to onActivityResult.
            Policy policy = forceUpgradePolicies.remove(0);
            startActivityForResult(TermsModalActivity.createIntent(this, policy, TermsModalActivity.Mode.FORCE_WRITE), 123);
        } else {
            finish();
        }
    }
}
