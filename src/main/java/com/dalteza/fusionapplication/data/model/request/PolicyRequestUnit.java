/*
 * Snapshots a Policy's id and current status into a serializable request item; later changes to
 * the Policy's fields do not alter an existing unit.
 */
package com.dalteza.fusionapplication.data.model.request;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.data.policy.Policy;

import java.io.Serializable;

public class PolicyRequestUnit implements Serializable {
    public final String id;
    public final String selection;

    public PolicyRequestUnit(@NonNull final Policy policy) {
        this.selection = policy.getStatus();
        this.id = policy.id;
    }
}
