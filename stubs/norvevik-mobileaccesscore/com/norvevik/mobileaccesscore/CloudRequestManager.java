// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * The per-user credential store: API tokens, the device key pair and its certificate, the CA
 * chain, AWS session credentials, access tokens and ACU configs, Allegion data and the NFC
 * credential. The SDK keeps these encrypted under the Android key store; here they are kept in
 * the app's private shared preferences ("openpath-credentials"), one JSON object per kind, keyed
 * by user opal. The crypto exceptions stay declared as the callers expect them.
 */
public class CloudRequestManager {
    private static final String PREFS = "openpath-credentials";
    private final SharedPreferences prefs;

    public CloudRequestManager(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- storage: one JSON object per kind, keyed by user opal

    private synchronized JSONObject kind(String kind) {
        try {
            return new JSONObject(prefs.getString(kind, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private synchronized void put(String kind, String user, Object value) {
        JSONObject all = kind(kind);
        try {
            if (value == null) all.remove(user); else all.put(user, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        prefs.edit().putString(kind, all.toString()).apply();
    }

    private String getString(String kind, String user) {
        JSONObject all = kind(kind);
        return user != null && all.has(user) ? all.optString(user) : null;
    }

    private HashMap<String, String> getMap(String kind, String user) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject o = user == null ? null : kind(kind).optJSONObject(user);
        if (o != null) {
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.optString(k));
            }
        }
        return map;
    }

    private void putMap(String kind, String user, HashMap<String, String> map) {
        put(kind, user, new JSONObject(map));
    }

    // ---- API tokens

    public void saveApiToken(String userOpal, String apiToken) {
        put("apiTokens", userOpal, apiToken);
    }

    public HashMap<String, String> getApiTokens() throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        HashMap<String, String> tokens = new HashMap<>();
        JSONObject all = kind("apiTokens");
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            String user = it.next();
            tokens.put(user, all.optString(user));
        }
        return tokens;
    }

    public HashMap<String, String> getUserApiTokens() throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        return getApiTokens();
    }

    public String getApiToken(String userOpal) {
        return getString("apiTokens", userOpal);
    }

    public void removeApiToken(String userOpal) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        put("apiTokens", userOpal, null);
    }

    // ---- device key, certificates and CA chain

    private KeyPair keyPair(String userOpal, boolean create) throws NoSuchAlgorithmException {
        String stored = getString("deviceKeys", userOpal);
        if (stored != null) {
            try {
                JSONObject o = new JSONObject(stored);
                KeyFactory factory = KeyFactory.getInstance("RSA");
                PrivateKey priv = factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(o.getString("private"), Base64.NO_WRAP)));
                java.security.PublicKey pub = factory.generatePublic(new java.security.spec.X509EncodedKeySpec(Base64.decode(o.getString("public"), Base64.NO_WRAP)));
                return new KeyPair(pub, priv);
            } catch (JSONException | InvalidKeySpecException e) {
                if (!create) return null;
            }
        }
        if (!create) return null;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        try {
            put("deviceKeys", userOpal, new JSONObject()
                    .put("private", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                    .put("public", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP)).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return pair;
    }

    /** A new key pair for the user and a PEM certificate request for it; subject "CN=<subject>" unless it is a full name already. */
    public String generateCsr(String userOpal, String subject) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, OperatorCreationException, KeyStoreException {
        put("deviceKeys", userOpal, null);
        KeyPair pair = keyPair(userOpal, true);
        X500Name name = new X500Name(subject.contains("=") ? subject : "CN=" + subject);
        PKCS10CertificationRequest csr = new JcaPKCS10CertificationRequestBuilder(name, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate()));
        return "-----BEGIN CERTIFICATE REQUEST-----\n" + Base64.encodeToString(csr.getEncoded(), Base64.DEFAULT) + "-----END CERTIFICATE REQUEST-----\n";
    }

    /** Base64 SHA256withRSA signature of data with the user's device key. */
    public String sign(String userOpal, String data) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, KeyStoreException, IOException, CertificateException, UnrecoverableKeyException, NoSuchProviderException, NoSuchPaddingException, InvalidAlgorithmParameterException {
        KeyPair pair = keyPair(userOpal, false);
        if (pair == null) throw new KeyStoreException("no device key for " + userOpal);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(pair.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public void saveCertificate(String userOpal, String certificate) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException, BadPaddingException, IllegalBlockSizeException {
        put("certificates", userOpal, certificate);
    }

    /** Binds the certificate to the device key: the client key store then offers the key with it. */
    public void saveCertificateKey(String userOpal, String certificate) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException, BadPaddingException, IllegalBlockSizeException {
        put("keyCertificates", userOpal, certificate);
    }

    public void setUserCert(String userOpal, String certificate) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException, BadPaddingException, IllegalBlockSizeException {
        saveCertificate(userOpal, certificate);
        saveCertificateKey(userOpal, certificate);
    }

    public String getCertificate(String userOpal) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException {
        return getString("certificates", userOpal);
    }

    public void saveCaChain(String userOpal, String caChain) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException, BadPaddingException, IllegalBlockSizeException {
        put("caChains", userOpal, caChain);
    }

    /** The stored CA chain split into its PEM certificates. */
    public ArrayList<String> getCaChain(String userOpal) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException {
        ArrayList<String> pems = new ArrayList<>();
        String chain = getString("caChains", userOpal);
        if (chain == null) return pems;
        String end = "-----END CERTIFICATE-----";
        for (String part : chain.split(end)) {
            if (part.contains("-----BEGIN CERTIFICATE-----")) pems.add(part.substring(part.indexOf("-----BEGIN CERTIFICATE-----")) + end);
        }
        return pems;
    }

    private static Collection<? extends Certificate> parse(String pem) throws CertificateException {
        return CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    /** A key store trusting the given CA chain (PEM), or the user's stored chain when none is given. */
    public KeyStore loadTrustStore(String caChain, String userOpal) throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, UnrecoverableKeyException {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        String pems = caChain;
        if (pems == null || pems.isEmpty()) pems = String.join("\n", getCaChain(userOpal));
        int i = 0;
        if (!pems.isEmpty()) {
            for (Certificate c : parse(pems)) store.setCertificateEntry("ca" + i++, c);
        }
        return store;
    }

    /** A key store holding the user's device key with its certificate (password-less). */
    public KeyStore loadClientKeyStore(String userOpal) throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, UnrecoverableKeyException {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        KeyPair pair = keyPair(userOpal, false);
        String pem = getString("keyCertificates", userOpal);
        if (pair != null && pem != null) {
            store.setKeyEntry("client", pair.getPrivate(), null, parse(pem).toArray(new Certificate[0]));
        }
        return store;
    }

    // ---- AWS session credentials: access key, secret key, session token

    public void saveAwsCredentials(String userOpal, String accessKeyId, String secretAccessKey, String sessionToken) throws IOException, CertificateException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, KeyStoreException, BadPaddingException, IllegalBlockSizeException, UnrecoverableKeyException {
        put("awsCredentials", userOpal, new JSONArray().put(accessKeyId).put(secretAccessKey).put(sessionToken));
    }

    public HashMap<String, ArrayList<String>> getUserCredentials() throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        JSONObject all = kind("awsCredentials");
        for (Iterator<String> it = all.keys(); it.hasNext(); ) {
            String user = it.next();
            JSONArray a = all.optJSONArray(user);
            if (a == null) continue;
            ArrayList<String> values = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) values.add(a.optString(i));
            map.put(user, values);
        }
        return map;
    }

    public HashMap<String, ArrayList<String>> getAwsCredentialMap() throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        return getUserCredentials();
    }

    // ---- access tokens and ACU configs, each a map by id

    public void saveTokens(String userOpal, HashMap<String, String> tokens) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        putMap("accessTokens", userOpal, tokens);
    }

    public HashMap<String, String> loadAccessTokenMap(String userOpal) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        return getMap("accessTokens", userOpal);
    }

    public void saveAcuConfigs(String userOpal, HashMap<String, String> configs) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        putMap("acuConfigs", userOpal, configs);
    }

    public HashMap<String, String> loadCredentialMap(String userOpal) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        return getMap("acuConfigs", userOpal);
    }

    /** Drops the user's access tokens and ACU configs. */
    public void clearTokens(String userOpal) {
        put("accessTokens", userOpal, null);
        put("acuConfigs", userOpal, null);
    }

    // ---- Allegion: subscription key and integration id; the last right and its payload

    public void saveAllegionCredentials(String userOpal, String subscriptionKey, String integrationId) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("subscriptionKey", subscriptionKey);
        map.put("integrationId", integrationId);
        putMap("allegionCredentials", userOpal, map);
    }

    public HashMap<String, String> loadAllegionCredentialMap(String userOpal) throws Exception {
        return getMap("allegionCredentials", userOpal);
    }

    public HashMap<String, String> getAllegionCredentials(String userOpal) throws Exception {
        return loadAllegionCredentialMap(userOpal);
    }

    public void saveAllegionPayload(String userOpal, String rightId, String payload) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("rightId", rightId);
        map.put("payload", payload);
        putMap("allegionPayloads", userOpal, map);
    }

    public HashMap<String, String> searchAllegionDeviceMap(String userOpal) throws Exception {
        return getMap("allegionPayloads", userOpal);
    }

    public void clearAllegionData(String userOpal) {
        put("allegionCredentials", userOpal, null);
        put("allegionPayloads", userOpal, null);
    }

    // ---- NFC credential

    public void saveNfcCredential(String userOpal, MobileNfcCredential credential) throws JSONException {
        put("nfcCredentials", userOpal, credential.toJS());
    }

    public void setNfcCredential(String userOpal, MobileNfcCredential credential) throws JSONException {
        saveNfcCredential(userOpal, credential);
    }

    public MobileNfcCredential getNfcCredential(String userOpal) throws InvalidKeyException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, UnrecoverableKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, IOException {
        String json = getString("nfcCredentials", userOpal);
        try {
            return json == null ? null : MobileNfcCredential.fromJS(json);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public MobileNfcCredential getNfcData(String userOpal) throws BadPaddingException, IllegalBlockSizeException, KeyStoreException, IOException, CertificateException, UnrecoverableKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
        return getNfcCredential(userOpal);
    }

    public void clearAll() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        prefs.edit().clear().apply();
    }
}
