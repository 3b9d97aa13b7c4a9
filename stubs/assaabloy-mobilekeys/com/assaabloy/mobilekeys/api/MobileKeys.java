// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
// The on-phone SEOS applet is a device-side service: this plain stand-in holds the credential of the key the phone
// carries (given by the Origo stand-in) and opens in-memory reader sessions on it; with no credential there is no
// session. Failures of a transaction are posted to its event bus (app/ble/gatt's EventBusProvider) for whoever listens.
package com.assaabloy.mobilekeys.api;

import app.ble.gatt.EventBusProvider;

import com.assaabloy.mobilekeys.api.session.ReaderSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobileKeys implements EventBusProvider {
    private final List<EventBusProvider.Bus> listeners = new CopyOnWriteArrayList<>();
    private final EventBusProvider.Bus bus = new EventBusProvider.Bus() {
        @Override
        public void post(Object event) {
            for (EventBusProvider.Bus listener : listeners) {
                listener.post(event);
            }
        }
    };
    private volatile byte[] credential;
    private int readbacks;

    /** The credential the applet presents from now on; null when the phone carries no key. */
    public void setCredential(byte[] credential) {
        this.credential = credential == null ? null : credential.clone();
    }

    public void scheduleReadback() {
        readbacks++;
    }

    public int getScheduledReadbacks() {
        return readbacks;
    }

    public ReaderSession openReaderSession() throws MobileKeysException {
        byte[] current = credential;
        if (current == null) {
            throw new MobileKeysException("no key on the phone", MobileKeysApiErrorCode.INTERNAL_ERROR, null, null);
        }
        return new ReaderSession(current);
    }

    /** Hears what is posted to the event bus. */
    public void listen(EventBusProvider.Bus listener) {
        listeners.add(listener);
    }

    @Override
    public EventBusProvider.Bus eventBus() {
        return bus;
    }
}
