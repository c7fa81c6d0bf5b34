package com.billing.sdkplus.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Test helper: other contents for the raw resource "manifest", encrypted as DesStreamCipher reads it. */
public final class TestManifest {

    /** The readable copy of the shipped config. */
    public static String shipped() throws Exception {
        return new String(Files.readAllBytes(Paths.get("002_sdkplus/src/main/config/manifest.json")), "UTF-8");
    }

    /** DES with the first 8 bytes of DesStreamCipher's key, the JSON in GBK. */
    public static byte[] encrypt(String json) throws Exception {
        Field key = DesStreamCipher.class.getDeclaredField("KEY");
        key.setAccessible(true);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(((String) key.get(null)).getBytes(), 8), "DES"));
        return cipher.doFinal(json.getBytes("GBK"));
    }

    /** A context whose "manifest" holds {@code json}; with null, the resource cannot be opened. */
    public static Context with(Context base, final String json) {
        final Resources resources = new Resources(TestManifest.class.getClassLoader()) {
            @Override
            public InputStream openRawResource(int id) {
                if (json == null) {
                    throw new Resources.NotFoundException("manifest");
                }
                try {
                    return new ByteArrayInputStream(encrypt(json));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        resources.setImpl(base.getResources().getImpl());
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
