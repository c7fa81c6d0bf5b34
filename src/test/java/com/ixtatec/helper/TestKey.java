package com.ixtatec.helper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import java.security.KeyStore;

/**
 * The self-made test key, src/test/resources/test-key.p12 (keytool, RSA 2048, alias "test",
 * password "testkey"); never the product's key.
 */
public class TestKey {

    public static KeyStore.PrivateKeyEntry key() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(TestKey.class.getResourceAsStream("/test-key.p12"), "testkey".toCharArray());
        return (KeyStore.PrivateKeyEntry) store.getEntry("test",
                new KeyStore.PasswordProtection("testkey".toCharArray()));
    }

    /** Gives the app's own package the test certificate, as a signed install would. */
    public static void install(Context context) throws Exception {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature(key().getCertificate().getEncoded())};
    }
}
