package com.dalteza.fusionapplication.data.policy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.utility.JavaUtil;

import java.io.Serializable;
import java.util.List;

public class Policies implements Serializable {

    public Policy generalVendorPolicy;
    public Policy termsPolicy, privacyPolicy, marketingPolicy;
    public List<VendorPolicy> vendorPolicies;

    /**
     * The vendor list is stored as given and may be null. Every reader checks it through
     * hasIndividualVendorPolicy first.
     */
    public Policies(Policy terms, Policy privacy, Policy generalVendorPolicy, Policy marketingPolicy,
                    @Nullable List<VendorPolicy> individualVendorPolicies) {
        termsPolicy = terms;
        privacyPolicy = privacy;
        this.generalVendorPolicy = generalVendorPolicy;
        this.marketingPolicy = marketingPolicy;
        vendorPolicies = individualVendorPolicies;
    }

    /**
     * The first vendor policy whose vendorId matches wins. Otherwise the general policy is
     * returned, which may itself be null.
     */
    @Nullable
    public Policy findGeneralOrVendorPolicy(@NonNull String vendorId) {
        Policy result = null;

        if (hasIndividualVendorPolicy()) {
            for (VendorPolicy policy : vendorPolicies) {
                if (policy.vendorId.equals(vendorId)) {
                    result = policy;
                    break;
                }
            }
        }

        if (result == null) {
            result = generalVendorPolicy;
        }

        return result;
    }

    /**
     * At first, this method will try to find a vendor-specific policy matching given vendor ID.
     * If a vendor-specific policy is found, this method will return its status instead of the general vendor policy.
     * If no vendor-specific policy is found, this method will return the status of the general vendor policy.
     * If the general vendor policy does not exist neither, this method will return true directly.
     *
     * @param vendorId the vendor ID used to find the corresponding Policy object.
     * @return true if the user accepted the policy of a particular vendor, false otherwise.
     */
    public boolean isVendorPolicyAccepted(String vendorId) {
        // if we have a valid individual vendor policies list
        if (JavaUtil.isValidList(vendorPolicies)) {
            boolean policyFound = false;
            boolean accepted = false;

            // loop through the list and try find the matching one
            for (VendorPolicy policy : vendorPolicies) {
                if (policy.vendorId.equals(vendorId)) {
                    policyFound = true;
                    accepted = policy.accepted();
                    break;
                }
            }

            // if we found the one we need, return its status
            if (policyFound) {
                return accepted;
            }
        }

        // if we are here, it means there is no individual policy or no matching policy found
        // we just go ahead and do the final check

        // if the general policy exists, return its status
        return generalVendorPolicy == null || generalVendorPolicy.accepted();
    }

    /**
     * If the current <code>Policies</code> object does not have any vendor-specific policy,
     * this method would return true directly.
     *
     * @return true if all vendor-specific policies are accepted.
     * @see #hasIndividualVendorPolicy() check whether this <code>Policies</code> object has any vendor-specific policy
     */
    public boolean allIndividualVendorPoliciesAccepted() {
        boolean result = true;

        if (hasIndividualVendorPolicy()) {
            for (Policy policy : vendorPolicies) {
                if (!policy.accepted()) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Guards every loop over vendorPolicies, since the constructor allows null.
     */
    public boolean hasIndividualVendorPolicy() {
        return JavaUtil.isValidList(vendorPolicies);
    }

    /**
     * 0 when there is no individual vendor list, not an exception.
     */
    public int totalVendorsPolicies() {
        if (hasIndividualVendorPolicy()) {
            return vendorPolicies.size();
        } else {
            return 0;
        }
    }

    /**
     * Counts only vendor-specific policies. The general vendor policy is never included.
     */
    public int totalAcceptedVendorPolicies() {
        int counter = 0;

        if (hasIndividualVendorPolicy()) {
            for (Policy policy : vendorPolicies) {
                if (policy.accepted()) {
                    ++counter;
                }
            }
        }

        return counter;
    }

    /**
     * Sets every vendor policy and the general one to the same flag. Terms, privacy and marketing
     * policies are left alone.
     */
    public void batchOperateGeneralAndVendorPolicies(boolean shouldAccept) {
        if (hasIndividualVendorPolicy()) {
            for (Policy policy : vendorPolicies) {
                policy.accept(shouldAccept);
            }
        }

        if (generalVendorPolicy != null) {
            generalVendorPolicy.accept(shouldAccept);
        }
    }
}
