/*
 * Maps service status text onto three states, each keeping its display text as id.
 */
package com.dalteza.fusionapplication.feature.scanservice;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.utility.JavaUtil;

public enum ServiceState {
    NEW("New"), IN_PROGRESS("In Progress"), COMPLETE("Complete");

    public final String id;

    ServiceState(String id) {
        this.id = id;   
    }

    @Nullable
    public static ServiceState getState(String value){
        if (JavaUtil.isValidStr(value)){
            if (value.equalsIgnoreCase(NEW.id)){
                return NEW;
            }else  if (value.equalsIgnoreCase(IN_PROGRESS.id)){
                return IN_PROGRESS;
            }else  if (value.equalsIgnoreCase(COMPLETE.id)){
                return COMPLETE;
            }
        }
        return null;
    }
}
