/*
 * Models a single policy with its link, title and flags, and tracks a mutable accepted state
 * seeded from the status string; equality and hashing depend only on id.
 */
package com.dalteza.fusionapplication.data.policy;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.utility.JavaUtil;

import java.io.Serializable;
import java.util.Objects;

public class Policy implements Serializable {

    private static final String ACCEPTED = "accepted", REFUSED = "refused";

    public final String id, link, title;
    public final boolean isMandatory, isEnforced, isPolicyChecked;
    private final String status;
    private boolean accepted;

    public Policy(String id, String link, boolean isMandatory, boolean isEnforced, String status, String title) {
        this.id = id;
        this.link = link;
        this.isMandatory = isMandatory;
        this.isEnforced = isEnforced;
        this.status = status;
        this.title = title;
        // Accepted only when status passes isValidStr and equals "accepted"; "refused" or any
        // other value starts as not accepted.
        this.accepted = JavaUtil.isValidStr(status) && status.equals(ACCEPTED);
        // Records whether a status was given at all, independent of later accept calls.
        this.isPolicyChecked = JavaUtil.isValidStr(status);
    }

    public boolean accepted() {
        return accepted;
    }

    public void accept(boolean isAccepted) {
        accepted = isAccepted;
    }

    public String getStatus() {
        // Reports the current accepted flag rather than the original status, so after accept(true)
        // a policy that arrived refused reports accepted.
        return accepted ? ACCEPTED : REFUSED;
    }

    @Override
    public boolean equals(@Nullable Object otherObject) {
        boolean result = false;

        if (otherObject == null) {
            result = false;
        } else if (otherObject == this) {
            result = true;
        } else if (!(otherObject instanceof Policy)) {
            result = false;
        } else {
            Policy other = (Policy) otherObject;
            result = Objects.equals(other.id, id);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
