/*
 * Exercises the observer singletons directly: a java.util.Observer added to a shared instance
 * receives whatever raiseNotification passes, null included, and stops receiving once deleted. The
 * received list is checked right after the calls, so delivery has to happen during
 * raiseNotification.
 */
package com.dalteza.fusionapplication.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;

/**
 * APIManager reports each call through the observer of that call: screens registered with
 * addObserver get the parsed result, or null for a failed call, and nothing once removed.
 */
public class ObserverNotificationTest {

    @Test
    public void registeredScreenGetsEachResultUntilItIsRemoved() {
        List<Object> received = new ArrayList<>();
        AuthObserver authObserver = AuthObserver.getSharedInstance();
        Observer screen = (o, arg) -> {
            // The Observable passed in must be the very object getSharedInstance returns, so every
            // call there yields one instance.
            assertSame(AuthObserver.getSharedInstance(), o);
            received.add(arg);
        };
        authObserver.addObserver(screen);

        Object result = new Object();
        AuthObserver.getSharedInstance().raiseNotification(result);
        AuthObserver.getSharedInstance().raiseNotification(null);
        authObserver.deleteObserver(screen);
        // Raised after the removal; the size check of 2 below shows this notification never
        // arrived.
        AuthObserver.getSharedInstance().raiseNotification(new Object());

        assertEquals(2, received.size());
        assertSame(result, received.get(0));
        assertNull(received.get(1));
    }

    @Test
    public void eachCallHasItsOwnObserver() {
        List<Object> received = new ArrayList<>();
        Observer themeScreen = (o, arg) -> received.add(arg);
        ThemeObserver.getSharedInstance().addObserver(themeScreen);

        ClientObserver.getSharedInstance().raiseNotification(new Object());
        ThemeObserver.getSharedInstance().deleteObserver(themeScreen);

        // A ClientObserver notification reached nothing on ThemeObserver, so each observer keeps
        // its own list of registrations.
        assertEquals(0, received.size());
    }
}
