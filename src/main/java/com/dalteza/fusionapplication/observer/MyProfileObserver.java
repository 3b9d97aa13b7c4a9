package com.dalteza.fusionapplication.observer;

import java.util.Observable;

/**
 * One shared Observable that APIManager reports a call's result through; screens add themselves
 * as observers and receive the parsed result, or null when the call failed.
 */
public class MyProfileObserver extends Observable {
    private static MyProfileObserver sharedInstance;

    public static synchronized MyProfileObserver getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new MyProfileObserver();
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
