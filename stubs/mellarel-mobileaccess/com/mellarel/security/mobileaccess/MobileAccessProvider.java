// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
// One SDK a configured application, with its Command Centre cloud in process (CommandCentreCloud); no
// reader is reachable here, so scanning only records its state. Registering an invitation: the cloud's
// registration requests are read (FidoRegistrationRequest), the app is asked for the second factor the SDK
// requires (onAuthenticationTypeSelectionRequested), the chosen standalone authenticator registers (its
// prompt in FidoHostActivity, its key in the phone's keystore) and the cloud checks its answer; then the
// credential sync reads the cloud's pages (MobileCredentialUpdate) until one brings no change, and a digital
// ID (a DER SEQUENCE of ID, facility and registration time, read by AsnObject) becomes the phone's credential.
// The other kinds of change a page can bring (notifications, Salto keys, site keys, shared credentials) are
// read with the page and left there: the cloud stand-in sends none.
package com.mellarel.security.mobileaccess;

import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import com.mellarel.security.libasn.AsnObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public final class MobileAccessProvider {
    private static LocalMobileAccess instance;

    private MobileAccessProvider() {}

    public static synchronized MobileAccess configure(Application application, Object databaseFactory,
            String unlockNotificationChannelId, String foregroundNotificationChannelId) {
        if (instance == null || instance.application != application) instance = new LocalMobileAccess(application);
        return instance;
    }

    private static final class LocalMobileAccess implements MobileAccess {
        final Application application;
        private final CommandCentreCloud cloud = new CommandCentreCloud();
        private final Map<String, MobileCredential> credentials = new LinkedHashMap<>();
        private String syncFrom = CommandCentreCloud.FIRST_SYNC;
        private BluetoothScanMode scanMode = BluetoothScanMode.BACKGROUND_LOW_POWER;
        boolean automaticAccess, scanning, nfcPreferred;
        BluetoothConnectionSensitivity sensitivity = BluetoothConnectionSensitivity.NORMAL;

        LocalMobileAccess(Application application) { this.application = application; }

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

        private void register(final String code, FidoRegistrationRequest request, SecondFactorAuthenticationType type,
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

        @Override public void setScanning(boolean scanning) { this.scanning = scanning; }

        @Override public void setIsNfcPreferred(boolean nfcPreferred) { this.nfcPreferred = nfcPreferred; }

        @Override public BluetoothScanMode getBluetoothBackgroundScanMode() { return scanMode; }

        @Override public void setBluetoothBackgroundScanMode(BluetoothScanMode mode) { scanMode = mode; }

        @Override public void setBluetoothConnectionSensitivity(BluetoothConnectionSensitivity sensitivity) { this.sensitivity = sensitivity; }
    }
}
