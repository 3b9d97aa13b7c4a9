/*
 * Provides a FIDO authenticator that uses a fixed AAID and stores its key in the Android keystore
 * under the app ID. It delegates registration and authentication to the parent class, but moves
 * that work onto a new thread and delivers results on the scheduler from
 * AndroidMainThreadScheduler.instance(). The remaining overrides return fixed protocol values:
 * assertion scheme, algorithm 1, key encoding 256, version 1, and no key encryption. The static
 * deregister removes the keystore entry that registration keyed by app ID.
 */
package com.mellarel.security.mobileaccess;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class FidoAuthenticatorStandaloneSilentAuthenticator extends FidoAuthenticatorStandaloneAuthenticator {
  final static String AAID_STRING = "0041#A003";

  /**
   * Encoded once at class load, and getAAID hands out this same array on every call, so a caller
   * that writes into it changes the AAID for all later callers.
   */
  private static final byte[] AAID_BYTES = AAID_STRING.getBytes(Constants.UTF8);

  FidoAuthenticatorStandaloneSilentAuthenticator(JSONObject facetIdJson, Context context) throws AuthenticatorException {
    super(facetIdJson, context);
  }

  @NonNull
  @Override
  byte[] getAAID() {
    return AAID_BYTES;
  }

  @NonNull
  @Override
  String getKeyName() {
    // The key alias is the app ID, which is why deregister(appId) can delete the key without an
    // instance.
    return getAppID();
  }

  @NonNull
  @Override
  Observable<JSONObject> register(final TitleAndDescription registrationDetails) {
    // Observable.just(null) emits one dummy item only so that observeOn can move the parent's work
    // onto a fresh thread; nothing runs until the returned Observable is subscribed.
    return Observable.just(null)
      .observeOn(Schedulers.newThread())
      .flatMap(new Func1<Object, Observable<JSONObject>>() {
        @Override
        public Observable<JSONObject> call(Object o) {
          // Qualified super reaches the parent implementation from inside the anonymous class;
          // calling register here would re-enter this override and recurse.
          return FidoAuthenticatorStandaloneSilentAuthenticator.super.register(registrationDetails);
        }
      })
      .observeOn(AndroidMainThreadScheduler.instance());
  }

  @NonNull
  @Override
  Observable<JSONObject> authenticate(final TitleAndDescription authenticationDetails) {
    return Observable.just(null)
        .observeOn(Schedulers.newThread())
        .flatMap(new Func1<Object, Observable<JSONObject>>() {
          @Override
          public Observable<JSONObject> call(Object o) {
            // Same qualified super call as in register, so the parent authenticate runs on the new
            // thread instead of recursing.
            return FidoAuthenticatorStandaloneSilentAuthenticator.super.authenticate(authenticationDetails);
          }
        })
        .observeOn(AndroidMainThreadScheduler.instance());
  }

  @Override
  @NonNull
  String getAssertionScheme() {
    return "UAFV1TLV";
  }

  @Override
  int getAuthenticationAlgorithm() {
    return 1;
  }

  @Override
  int getPublicKeyEncoding() {
    return 256;
  }

  static void deregister(@NonNull String appId) throws AuthenticatorException {
    try {
      KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
      // The keystore must be loaded before entries can be deleted; null means no load parameters.
      ks.load(null);
      ks.deleteEntry(appId);
    } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
      // Each of the four checked keystore failures is wrapped, so callers handle only
      // AuthenticatorException.
      throw new AuthenticatorException("Silent deregister failed", e);
    }
  }

  @Override
  int getVersion() {
    return 1;
  }

  @Override
  boolean isKeyEncryptionRequired() {
    return false;
  }
}
