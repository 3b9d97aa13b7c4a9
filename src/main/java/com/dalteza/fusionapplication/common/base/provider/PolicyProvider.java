/*
 * Stores the user's policy consents through SharedPrefWrapper and sends them to the server through
 * PolicyRepository. The constructor records the newest instance in a static field, and getInstance
 * returns that field, so it yields null until one provider has been built.
 * needForceUpgradePolicies reads the stored set and picks out the fixed policies that still need
 * the user's attention. saveAndSyncToServer stores a whole set and then sends every present
 * policy. The one-policy syncToServer sends a single policy and copies its accepted state into the
 * stored set only after the server succeeds.
 */
package com.dalteza.fusionapplication.common.base.provider;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.PolicyRequestUnit;
import com.dalteza.fusionapplication.data.policy.Policies;
import com.dalteza.fusionapplication.data.policy.Policy;
import com.dalteza.fusionapplication.data.policy.VendorPolicy;
import com.dalteza.fusionapplication.data.repository.PolicyRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolicyProvider {

    private static PolicyProvider policyProvider;
    private final SharedPrefWrapper sharedPrefWrapper;
    private final PolicyRepository policyRepository;

    public static PolicyProvider getInstance() {
        return policyProvider != null ? policyProvider : null;
    }

    public PolicyProvider(@NonNull SharedPrefWrapper sharedPrefWrapper, PolicyRepository policyRepository) {
        this.sharedPrefWrapper = sharedPrefWrapper;
        this.policyRepository = policyRepository;
        policyProvider = this;
    }

    /**
     * A policy is listed when it is present and enforced, and it is either unchecked or mandatory
     * and not accepted. Enforced, checked, mandatory and declined matches; enforced, checked,
     * optional and declined does not. The order is terms, privacy, general vendor, then marketing,
     * and entries in vendorPolicies are not examined.
     */
    public @NonNull List<Policy> needForceUpgradePolicies() {
        List<Policy> policies = new ArrayList<>();
        Policies policyData = sharedPrefWrapper.getPolicies();
        // With nothing stored, the result is an empty list, not null.
        if (policyData != null) {
            if (policyData.termsPolicy != null && policyData.termsPolicy.isEnforced
                && (!policyData.termsPolicy.isPolicyChecked || (policyData.termsPolicy.isMandatory && !policyData.termsPolicy.accepted())))
                policies.add(policyData.termsPolicy);

            if (policyData.privacyPolicy != null && policyData.privacyPolicy.isEnforced
                && (!policyData.privacyPolicy.isPolicyChecked || (policyData.privacyPolicy.isMandatory && !policyData.privacyPolicy.accepted())))
                policies.add(policyData.privacyPolicy);

            if (policyData.generalVendorPolicy != null && policyData.generalVendorPolicy.isEnforced &&
                (!policyData.generalVendorPolicy.isPolicyChecked || (policyData.generalVendorPolicy.isMandatory && !policyData.generalVendorPolicy.accepted()))) {
                policies.add(policyData.generalVendorPolicy);
            }

            if (policyData.marketingPolicy != null && policyData.marketingPolicy.isEnforced
                && (!policyData.marketingPolicy.isPolicyChecked || (policyData.marketingPolicy.isMandatory && !policyData.marketingPolicy.accepted())))
                policies.add(policyData.marketingPolicy);
        }
        return policies;
    }

    /**
     * Sends a request holding just this one policy. Once the server takes it, the stored copy of
     * that policy holds what was sent, so a later save of all the policies sends it the same.
     */
    public void syncToServer(@NonNull Policy policy, @NonNull final RequestListener<String> listener) {
        List<PolicyRequestUnit> units = new ArrayList<>();
        units.add(new PolicyRequestUnit(policy));

        syncToServer(units, new RequestListener<String>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                // Nothing is stored on failure, so the local copy keeps its earlier accepted
                // state.
                listener.onError(errorResponse);
            }

            @Override
            public void onSuccess(String msg) {
                // The set is read back from storage, and each stored entry for which policy.equals
                // is true takes the sent policy's accepted value.
                Policies policies = getPolicies();
                // Arrays.asList allows null slots, so an absent fixed policy reaches policy.equals
                // as null.
                List<Policy> stored = new ArrayList<>(Arrays.asList(policies.termsPolicy, policies.privacyPolicy, policies.generalVendorPolicy, policies.marketingPolicy));
                if (policies.hasIndividualVendorPolicy())
                    stored.addAll(policies.vendorPolicies);
                for (Policy copy : stored) {
                    if (policy.equals(copy))
                        copy.accept(policy.accepted());
                }
                // The set is saved before the caller is told, so a listener that reads the stored
                // policies already sees the new value.
                savePolicies(policies);
                listener.onSuccess(msg);
            }
        });
    }

    public void saveAndSyncToServer(@NonNull Policies policies, @NonNull final RequestListener<String> listener) {
        // The set is stored before the request goes out, so the local copy holds the new values
        // whatever the server answers.
        savePolicies(policies);
        List<PolicyRequestUnit> units = new ArrayList<>();
        // Units are added in the order terms, privacy, general vendor, marketing, then each
        // individual vendor policy. Null fixed slots are skipped.
        if (policies.termsPolicy != null) {
            units.add(new PolicyRequestUnit(policies.termsPolicy));
        }

        if (policies.privacyPolicy != null) {
            units.add(new PolicyRequestUnit(policies.privacyPolicy));
        }

        if (policies.generalVendorPolicy != null) {
            units.add(new PolicyRequestUnit(policies.generalVendorPolicy));
        }

        if (policies.marketingPolicy != null) {
            units.add(new PolicyRequestUnit(policies.marketingPolicy));
        }

        if(policies.hasIndividualVendorPolicy()) {
            for(VendorPolicy policy: policies.vendorPolicies) {
                units.add(new PolicyRequestUnit(policy));
            }
        }
        syncToServer(units, listener);
    }

    public void savePolicies(Policies policies) {
        sharedPrefWrapper.savePolicies(policies);
    }

    /**
     * Never returns null. With nothing stored, it builds a Policies from five null arguments.
     */
    public @NonNull Policies getPolicies() {
        Policies policies = sharedPrefWrapper.getPolicies();
        if (policies == null)
            policies = new Policies(null, null, null, null, null);
        return policies;
    }

    /**
     * Unlike savePolicies, a null set is dropped here instead of being handed to the wrapper.
     */
    public void updatePolicies(Policies policies) {
        if (policies != null)
            sharedPrefWrapper.savePolicies(policies);
    }

    public void updateVendorPolicies(List<VendorPolicy> vendorPolicies) {
        Policies policies = getPolicies();
        // The merge step returns the new list as it is, so the stored vendor list is replaced
        // outright; passing null stores null.
        policies.vendorPolicies = mergeVendorPolicies(vendorPolicies, policies.vendorPolicies);
        sharedPrefWrapper.savePolicies(policies);
    }

    /**
     * The lock is held only while updatePolicies runs, so it orders the starting of requests, not
     * any replies that come back later. Both outcomes go to the caller's listener unchanged.
     */
    private synchronized void syncToServer(@NonNull List<PolicyRequestUnit> policies, @NonNull final RequestListener<String> listener) {
        policyRepository.updatePolicies(policies, new RequestListener<String>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                listener.onError(errorResponse);
            }

            @Override
            public void onSuccess(String msg) {
                listener.onSuccess(msg);
            }
        });
    }

    /**
     * The existing list is not consulted; the result is the first argument.
     */
    private List<VendorPolicy> mergeVendorPolicies(List<VendorPolicy> newVendorPolicies, List<VendorPolicy> existingVendorPolicies) {
        return newVendorPolicies;
    }
}
