// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
package com.mellarel.security.mobileaccess;

public enum SecondFactorAuthenticationType { FINGERPRINT, PIN }
