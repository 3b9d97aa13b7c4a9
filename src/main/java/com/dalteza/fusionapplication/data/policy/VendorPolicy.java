/*
 * Extends Policy with the vendor it belongs to.
 */
package com.dalteza.fusionapplication.data.policy;

import androidx.annotation.Nullable;

import java.util.Objects;

public class VendorPolicy extends Policy {

    /**
     * Compared against the vendor id passed to the lookups in Policies.
     */
    public final String vendorId;

    public VendorPolicy(String id, String link, boolean isMandatory, boolean isEnforced, String status, String title, String vendorId) {
        super(id, link, isMandatory, isEnforced, status, title);
        this.vendorId = vendorId;
    }

    @Override
    public boolean equals(@Nullable Object otherObject) {
        boolean result = false;

        if (otherObject == null) {
            result = false;
        } else if (otherObject == this) {
            result = true;
        } else if (!(otherObject instanceof VendorPolicy)) {
            result = false;
        } else {
            VendorPolicy other = (VendorPolicy) otherObject;
            // Equality here depends on vendorId alone, not the inherited id, so two vendor
            // policies with different ids but the same vendor are equal; hashCode follows the same
            // field.
            result = Objects.equals(other.vendorId, vendorId);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(vendorId);
    }
}
