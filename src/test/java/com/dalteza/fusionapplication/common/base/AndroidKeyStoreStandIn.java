/*
 * Registers a JCA provider named "AndroidKeyStore" whose key store, AES key generator and EC key
 * pair generator share two static maps keyed by alias. The generators write to these maps whenever
 * their spec carries an alias, and Store reads from them and deletes from them. install adds the
 * provider once per JVM, so every later lookup of "AndroidKeyStore" reaches the same maps. A
 * spec's alias and key size are read by reflection. The EC pair is made by another installed
 * provider and stored with a one-certificate chain that holds its public key.
 */
package com.dalteza.fusionapplication.common.base;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the device's "AndroidKeyStore" (which Robolectric has not): AES keys made by
 * KeyGenerator and P-256 signing key pairs made by KeyPairGenerator under an alias, found again by
 * KeyStore, in memory. SharedPrefWrapper's encrypted preferences (user details, sign-in state) and
 * the Gallagher SDK's FIDO authenticators need it. A key pair's entry carries its public key in a
 * plain certificate, as the device keystore's self-signed one does.
 * <p>
 * The JVM's providers outlive Robolectric's sandboxes, and each sandbox (another graphics mode or
 * SDK) loads its own android classes: the stand-in installed from the first sandbox's classes
 * serves them all, so it reads a key spec by its getters' names rather than as its own sandbox's
 * KeyGenParameterSpec.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    /**
     * KEYS holds both AES secret keys and EC private keys. CHAINS holds entries only for pairs.
     * Both are static, so every Store and generator instance shares them and their entries last
     * for the whole JVM.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, Certificate[]> CHAINS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        // The provider name must be "AndroidKeyStore" so that getInstance calls naming it find
        // this provider; install checks for the same name.
        super("AndroidKeyStore", 1.0, "in-memory stand-in for the device keystore");
        // JCA creates these classes by name through reflection, which is why they are public
        // static nested classes with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("KeyPairGenerator.EC", PairGenerator.class.getName());
    }

    /** A KeyGenParameterSpec's getter (getKeystoreAlias, getKeySize), read by name whichever sandbox's class the spec is. */
    private static Object read(AlgorithmParameterSpec spec, String getter) {
        try {
            // getMethod finds only public getters. A spec without the getter fails with
            // IllegalArgumentException, which wraps the reflective error.
            return spec.getClass().getMethod(getter).invoke(spec);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a KeyGenParameterSpec: " + spec, e);
        }
    }

    public static void install() {
        // Adds the provider only if none of that name is registered, so repeated calls reuse the
        // first instance. addProvider places it last in preference order.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return CHAINS.get(alias); }
        /**
         * Only pairs have a chain, so a secret key's alias gives null here.
         */
        @Override public Certificate engineGetCertificate(String alias) { Certificate[] chain = CHAINS.get(alias); return chain == null ? null : chain[0]; }
        /**
         * No creation time is stored, so each call for a known alias returns the current time.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        /**
         * The key is stored but the chain argument is dropped, so only generated pairs get a
         * certificate.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        /**
         * The entry type follows the stored key: a private key comes back with its chain and a
         * secret key without one. An unknown alias gives null.
         */
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Key key = KEYS.get(alias);
            if (key instanceof PrivateKey) return new KeyStore.PrivateKeyEntry((PrivateKey) key, CHAINS.get(alias));
            if (key instanceof SecretKey) return new KeyStore.SecretKeyEntry((SecretKey) key);
            return null;
        }
        /**
         * Removes the alias from both maps so no chain is left behind without its key.
         */
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); CHAINS.remove(alias); }
        /**
         * Every stored alias is a key entry, so the aliases are exactly the keys of KEYS.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Loading and storing do nothing: the contents live only in the static maps, so the
         * load(null) call a KeyStore needs before use simply succeeds.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineLoad(KeyStore.LoadStoreParameter param) { }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Defaults to 256 bits, which holds when neither init sets a size.
         */
        private int bits = 256;

        @Override protected void engineInit(SecureRandom random) { }
        /**
         * Sets only the size; with no alias the generated key is returned but not stored.
         */
        @Override protected void engineInit(int keysize, SecureRandom random) { bits = keysize; }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            alias = (String) read(params, "getKeystoreAlias");
            // A size of 0 or less leaves bits unchanged, so a spec without a size still gets 256.
            int size = (Integer) read(params, "getKeySize");
            if (size > 0) bits = size;
        }

        @Override protected SecretKey engineGenerateKey() {
            // Bytes come from bits / 8: 256 bits gives 32 bytes and 128 gives 16.
            byte[] bytes = new byte[bits / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // The alias stays on the generator, so generating again replaces the key stored under
            // that alias.
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }

    public static final class PairGenerator extends KeyPairGeneratorSpi {
        private String alias;

        /**
         * The size is ignored; every pair is made on the P-256 curve.
         */
        @Override public void initialize(int keysize, SecureRandom random) { }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias is taken from the spec; its curve and other settings are not read.
            alias = (String) read(params, "getKeystoreAlias");
        }

        /** A P-256 pair from the first other provider that makes one. */
        @Override public KeyPair generateKeyPair() {
            // Records each provider's error so that the final exception lists why each one failed.
            List<String> failures = new ArrayList<>();
            for (Provider provider : Security.getProviders("KeyPairGenerator.EC")) {
                // Skips this provider, since asking it for an EC generator would lead back into
                // this same method.
                if (provider instanceof AndroidKeyStoreStandIn) continue;
                try {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", provider);
                    // secp256r1 is the standard name of the P-256 curve.
                    generator.initialize(new ECGenParameterSpec("secp256r1"));
                    KeyPair pair = generator.generateKeyPair();
                    // Without an alias the pair is returned but never stored.
                    if (alias != null) {
                        KEYS.put(alias, pair.getPrivate());
                        CHAINS.put(alias, new Certificate[]{new KeyCertificate(pair.getPublic())});
                    }
                    return pair;
                } catch (GeneralSecurityException | RuntimeException e) {
                    failures.add(provider.getName() + ": " + e);
                }
            }
            // Reached only when no other provider produced a pair.
            throw new IllegalStateException("no EC key pair: " + failures);
        }
    }

    /**
     * Holds only the public key. getEncoded returns the key's own encoding, and both verify
     * methods return without checking anything.
     */
    private static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey key) { }
        @Override public void verify(PublicKey key, String sigProvider) { }
        @Override public String toString() { return "certificate of " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }
}
