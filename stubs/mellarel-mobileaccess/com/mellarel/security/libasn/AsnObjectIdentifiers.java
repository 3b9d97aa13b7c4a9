// Stands in for the Mellarel mobile access SDK's ASN.1 library (not served by any registry): names
// of the common public OIDs (X.500 attributes, X.509 extensions, EC and RSA algorithms) for dumps.
package com.mellarel.security.libasn;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class AsnObjectIdentifiers {
    private static final Map<String, String> DESCRIPTIONS = new HashMap<>();

    static {
        DESCRIPTIONS.put("1.2.840.10045.2.1", "ecPublicKey");
        DESCRIPTIONS.put("1.2.840.10045.3.1.7", "prime256v1");
        DESCRIPTIONS.put("1.2.840.10045.4.3.2", "ecdsa-with-SHA256");
        DESCRIPTIONS.put("1.2.840.113549.1.1.1", "rsaEncryption");
        DESCRIPTIONS.put("1.2.840.113549.1.1.11", "sha256WithRSAEncryption");
        DESCRIPTIONS.put("1.2.840.113549.1.9.1", "emailAddress");
        DESCRIPTIONS.put("2.5.4.3", "commonName");
        DESCRIPTIONS.put("2.5.4.6", "countryName");
        DESCRIPTIONS.put("2.5.4.7", "localityName");
        DESCRIPTIONS.put("2.5.4.8", "stateOrProvinceName");
        DESCRIPTIONS.put("2.5.4.10", "organizationName");
        DESCRIPTIONS.put("2.5.4.11", "organizationalUnitName");
        DESCRIPTIONS.put("2.5.29.14", "subjectKeyIdentifier");
        DESCRIPTIONS.put("2.5.29.15", "keyUsage");
        DESCRIPTIONS.put("2.5.29.17", "subjectAltName");
        DESCRIPTIONS.put("2.5.29.19", "basicConstraints");
        DESCRIPTIONS.put("2.5.29.35", "authorityKeyIdentifier");
        DESCRIPTIONS.put("2.5.29.37", "extKeyUsage");
    }

    private AsnObjectIdentifiers() {}

    /** The name of a dotted OID, or null when it is not in the table. */
    @Nullable
    public static String getDescription(@NonNull String oid) {
        return DESCRIPTIONS.get(oid);
    }
}
