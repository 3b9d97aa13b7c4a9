// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
// One SDK a configured application, with its Command Centre cloud in process (CommandCentreCloud); the
// readers are devices (Doors, below). Registering an invitation: the cloud's
// registration requests are read (FidoRegistrationRequest), the app is asked for the second factor the SDK
// requires (onAuthenticationTypeSelectionRequested), the chosen standalone authenticator registers (its
// prompt in FidoHostActivity, its key in the phone's keystore) and the cloud checks its answer; then the
// credential sync reads the cloud's pages (MobileCredentialUpdate) until one brings no change, and a digital
// ID (a DER SEQUENCE of ID, facility and registration time, read by AsnObject) becomes the phone's credential.
// The other kinds of change a page can bring (notifications, Salto keys, site keys, shared credentials) are
// read with the page and left there: the cloud stand-in sends none. Doors: while scanning, the SDK
// listens (Bluetooth LE) for readers, devices that advertise their site's facility ID as data of
// READER_SERVICE and their door as their name. A reader in range asks the phone's credential of
// its site to authenticate: the cloud's authentication request goes to the authenticator the
// credential was registered with (its prompt, then FidoAuthenticatorAuthAssertion signs with the
// registered key), the cloud checks the answer and opens the door, and the SDK posts "Access
// granted" on the app's unlock channel. A reader whose site holds no credential of the phone is
// refused by the cloud, and nothing is asked.
package com.mellarel.security.mobileaccess;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.net.Uri;
import android.os.ParcelUuid;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.mellarel.security.libasn.AsnObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

public final class MobileAccessProvider {
    /** The service under whose data a reader advertises its site's facility ID (this stand-in's own UUID). */
    public static final ParcelUuid READER_SERVICE = ParcelUuid.fromString("6a1c0001-5e1d-4c2a-9b3e-8f0d2a7c4e11");

    private static LocalMobileAccess instance;

    private MobileAccessProvider() {}

    public static synchronized MobileAccess configure(Application application, Object databaseFactory,
            String unlockNotificationChannelId, String foregroundNotificationChannelId) {
        if (instance == null || instance.application != application) instance = new LocalMobileAccess(application, unlockNotificationChannelId);
        return instance;
    }

    private static final class LocalMobileAccess implements MobileAccess {
        final Application application;
        private final String unlockChannelId;
        private final CommandCentreCloud cloud = new CommandCentreCloud();
        private final Map<String, MobileCredential> credentials = new LinkedHashMap<>();
        /** How each facility's credential was registered, so that its readers ask the same authenticator. */
        private final Map<String, SecondFactorAuthenticationType> secondFactors = new HashMap<>();
        /** The readers heard since scanning started: each asks once. */
        private final Set<String> readersHeard = new HashSet<>();
        private boolean listening;
        private final ScanCallback readerScan = new ScanCallback() {
            @Override public void onScanResult(int callbackType, ScanResult result) { readerInRange(result); }
        };
        private String syncFrom = CommandCentreCloud.FIRST_SYNC;
        private BluetoothScanMode scanMode = BluetoothScanMode.BACKGROUND_LOW_POWER;
        boolean automaticAccess, scanning, nfcPreferred;
        BluetoothConnectionSensitivity sensitivity = BluetoothConnectionSensitivity.NORMAL;

        LocalMobileAccess(Application application, String unlockChannelId) {
            this.application = application;
            this.unlockChannelId = unlockChannelId;
        }

        @Override public synchronized List<MobileCredential> getMobileCredentials() { return new ArrayList<>(credentials.values()); }

        @Override public Uri resolveInvitationUri(String cloudHost, String invitation) {
            return Uri.parse(invitation.contains("://") ? invitation : "https://" + cloudHost + "/invitation/" + invitation);
        }

        @Override public void registerCredential(Uri invitationUri, final RegistrationListener listener) {
            final String code = invitationUri.getLastPathSegment();
            if (code == null || code.trim().isEmpty()) {
                listener.onRegistrationCompleted(null, new RegistrationError.InvitationNotFound());
                return;
            }
            final FidoRegistrationRequest request;
            try {
                request = FidoRegistrationRequest.parseJsonArray(new org.json.JSONArray(cloud.registrationRequests(code))).get(0);
            } catch (CommandCentreCloud.Refused e) {
                listener.onRegistrationCompleted(null, e.status == 410 ? new RegistrationError.InvitationGone() : new RegistrationError.InvitationNotFound());
                return;
            } catch (JSONException | IndexOutOfBoundsException e) {
                listener.onRegistrationCompleted(null, new RegistrationError.InvalidResponse());
                return;
            }
            listener.onAuthenticationTypeSelectionRequested(new SecondFactorAuthenticationTypeSelector() {
                @Override public void select(boolean proceed, SecondFactorAuthenticationType type) {
                    if (!proceed || type == null) {
                        listener.onRegistrationCompleted(null, new RegistrationError.UserCancelledRegistration());
                    } else {
                        register(code, request, type, listener);
                    }
                }
            });
        }

        private void register(final String code, FidoRegistrationRequest request, final SecondFactorAuthenticationType type,
                              final RegistrationListener listener) {
            FidoAuthenticatorStandaloneAuthenticator authenticator;
            TitleAndDescription prompt;
            try {
                if (type == SecondFactorAuthenticationType.FINGERPRINT) {
                    authenticator = new FidoAuthenticatorStandaloneFingerprintAuthenticator(request.toJson(), application);
                    prompt = new TitleAndDescription("Register mobile credential", "Confirm your fingerprint to register at " + request.getUserName());
                } else {
                    authenticator = new FidoAuthenticatorStandalonePinAuthenticator(request.toJson(), application);
                    prompt = new TitleAndDescription("Choose a PIN", "The PIN protects your mobile credential for " + request.getUserName());
                }
            } catch (AuthenticatorException e) {
                listener.onRegistrationCompleted(null, new RegistrationError.InvalidResponse());
                return;
            }
            authenticator.register(prompt).subscribe(new Action1<JSONObject>() {
                @Override public void call(JSONObject response) {
                    MobileCredential credential;
                    try {
                        cloud.register(code, response.toString());
                        secondFactors.put(code, type);
                        credential = sync(code);
                    } catch (CommandCentreCloud.Refused | JSONException e) {
                        listener.onRegistrationCompleted(null, new RegistrationError.InvalidResponse());
                        return;
                    }
                    listener.onRegistrationCompleted(credential, credential == null ? new RegistrationError.Unexpected() : null);
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable error) {
                    // not available on this phone (no fingerprint enrolled, PIN not stored) / prompt cancelled / anything else
                    listener.onRegistrationCompleted(null, error instanceof FidoRegistrationException ? new RegistrationError.UserNotEnrolled()
                            : error instanceof FidoAuthenticationException ? new RegistrationError.UserCancelledRegistration()
                            : new RegistrationError.Unexpected());
                }
            });
        }

        /** Reads the cloud's pages from where the last sync ended; the phone's credential at facility, if a digital ID brought it. */
        private synchronized MobileCredential sync(String facility) throws CommandCentreCloud.Refused, JSONException {
            while (true) {
                MobileCredentialUpdate page = new MobileCredentialUpdate(new JSONObject(cloud.syncPage(syncFrom)));
                syncFrom = page.next.href;
                if (page.syncCompleted()) break;
                for (DigitalIdUpdate update : page.digitalIds) {
                    MobileCredential credential = readCard(update.json().getString("card"));
                    credentials.put(credential.getId(), credential);
                }
            }
            for (MobileCredential credential : credentials.values()) {
                if (credential.getFacilityName().equals(facility)) return credential;
            }
            return null;
        }

        /** A digital ID's card: the DER SEQUENCE of the credential's ID, facility and registration time. */
        private static MobileCredential readCard(String card) throws JSONException {
            AsnObject sequence = AsnObject.derDecode(Base64.decode(card, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            List<AsnObject> fields = sequence == null ? null : sequence.getChildren();
            if (fields == null || fields.size() != 3 || fields.get(0).getValue() == null || fields.get(1).getValue() == null
                    || fields.get(2).getValue() == null) {
                throw new JSONException("digital ID unreadable");
            }
            Date registered = AsnObject.decodeGeneralizedTime(fields.get(2).getValue());
            if (registered == null) throw new JSONException("digital ID without a registration time");
            return new MobileCredential(new String(fields.get(0).getValue(), StandardCharsets.UTF_8),
                    new String(fields.get(1).getValue(), StandardCharsets.UTF_8), registered);
        }

        @Override public void setAutomaticAccessEnabled(boolean enabled) { automaticAccess = enabled; }

        /** Starts or stops listening for readers; with Bluetooth off or nearby devices not allowed, none is heard. */
        @Override public void setScanning(boolean scanning) {
            this.scanning = scanning;
            if (scanning == listening) return;
            BluetoothAdapter adapter = application.getSystemService(BluetoothManager.class).getAdapter();
            BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            try {
                if (scanning && scanner != null) {
                    readersHeard.clear();
                    listening = true;
                    scanner.startScan(Collections.singletonList(new ScanFilter.Builder().setServiceData(READER_SERVICE, new byte[0]).build()),
                            new ScanSettings.Builder().build(), readerScan);
                } else if (!scanning) {
                    listening = false;
                    if (scanner != null) scanner.stopScan(readerScan);
                }
            } catch (SecurityException e) {
                listening = false;
            }
        }

        /** A reader's ask: its site's authentication request answered by the credential registered there. */
        private void readerInRange(ScanResult result) {
            ScanRecord record = result.getScanRecord();
            byte[] site = record == null ? null : record.getServiceData(READER_SERVICE);
            final String door = record == null ? null : record.getDeviceName();
            if (site == null || door == null || !readersHeard.add(result.getDevice().getAddress())) return;
            final String facility = new String(site, StandardCharsets.UTF_8);
            FidoAuthenticatorStandaloneAuthenticator authenticator;
            try {
                JSONObject request = new JSONObject(cloud.authenticationRequest(facility, door));
                authenticator = secondFactors.get(facility) == SecondFactorAuthenticationType.FINGERPRINT
                        ? new FidoAuthenticatorStandaloneFingerprintAuthenticator(request, application)
                        : new FidoAuthenticatorStandalonePinAuthenticator(request, application);
            } catch (CommandCentreCloud.Refused | JSONException | AuthenticatorException e) {
                return;
            }
            authenticator.authenticate(new TitleAndDescription("Open " + door, "Confirm it is you to open " + door)).subscribe(new Action1<JSONObject>() {
                @Override public void call(JSONObject response) {
                    try {
                        cloud.authenticate(facility, response.toString());
                    } catch (CommandCentreCloud.Refused e) {
                        return;
                    }
                    application.getSystemService(NotificationManager.class).notify(door.hashCode(),
                            new NotificationCompat.Builder(application, unlockChannelId)
                                    .setSmallIcon(android.R.drawable.ic_lock_idle_lock)
                                    .setContentTitle("Access granted")
                                    .setContentText(door)
                                    .build());
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable error) {
                    // prompt cancelled, wrong PIN, no fingerprint: the door stays shut
                }
            });
        }

        @Override public void setIsNfcPreferred(boolean nfcPreferred) { this.nfcPreferred = nfcPreferred; }

        @Override public BluetoothScanMode getBluetoothBackgroundScanMode() { return scanMode; }

        @Override public void setBluetoothBackgroundScanMode(BluetoothScanMode mode) { scanMode = mode; }

        @Override public void setBluetoothConnectionSensitivity(BluetoothConnectionSensitivity sensitivity) { this.sensitivity = sensitivity; }
    }
}
