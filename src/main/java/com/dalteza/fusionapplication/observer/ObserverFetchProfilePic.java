package com.dalteza.fusionapplication.observer;

import java.util.Observable;

/**
 * One shared Observable that APIManager reports a call's result through; screens add themselves
 * as observers and receive the parsed result, or null when the call failed.
 */
public class ObserverFetchProfilePic extends Observable {
    private static ObserverFetchProfilePic sharedInstance;

    public static synchronized ObserverFetchProfilePic getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ObserverFetchProfilePic();
        }
        return sharedInstance;
    }

    /**
     * Marks the observable changed and hands data to every observer on the calling thread.
     */
    public void raiseNotification(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
