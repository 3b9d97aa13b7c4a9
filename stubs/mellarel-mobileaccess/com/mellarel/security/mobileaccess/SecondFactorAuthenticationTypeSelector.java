// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
package com.mellarel.security.mobileaccess;

/** Answers a second-factor request: whether to go on, and with which type. */
public interface SecondFactorAuthenticationTypeSelector {
    void select(boolean proceed, SecondFactorAuthenticationType type);
}
