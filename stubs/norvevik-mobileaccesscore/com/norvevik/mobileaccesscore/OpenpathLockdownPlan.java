// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

/** A lockdown plan (action chain) of the user's org. */
public class OpenpathLockdownPlan {
    public int id;
    public String name;
    public String opal;
    public int ordinal;
    public boolean isActive;
    public Date activeUntil;
    public Date stateChangedAt;
    public boolean canTrigger;
    public boolean canRevert;

    public OpenpathLockdownPlan(int id, String name, String opal, int ordinal, boolean isActive, Date activeUntil, Date stateChangedAt, boolean canTrigger, boolean canRevert) {
        this.id = id;
        this.name = name;
        this.opal = opal;
        this.ordinal = ordinal;
        this.isActive = isActive;
        this.activeUntil = activeUntil;
        this.stateChangedAt = stateChangedAt;
        this.canTrigger = canTrigger;
        this.canRevert = canRevert;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("opal", opal);
        json.put("ordinal", ordinal);
        json.put("isActive", isActive);
        json.put("activeUntil", activeUntil != null ? activeUntil.getTime() : JSONObject.NULL);
        json.put("stateChangedAt", stateChangedAt != null ? stateChangedAt.getTime() : JSONObject.NULL);
        json.put("canTrigger", canTrigger);
        json.put("canRevert", canRevert);
        return json;
    }
}
