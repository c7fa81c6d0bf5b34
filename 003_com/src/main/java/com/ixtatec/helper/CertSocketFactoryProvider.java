/*
 * Builds a TLS socket factory that trusts exactly one X.509 certificate, read from the app asset
 * "ca.crt.der". The private constructor runs once, through the lazily created singleton, and
 * parses that certificate into an in-memory key store. createSocketFactory wraps the store in a
 * trust manager of the platform's default algorithm, then in a TLS context. If loading fails, the
 * store stays null and every later createSocketFactory call throws.
 */
package com.ixtatec.helper;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class CertSocketFactoryProvider
{
    /**
     * Created on the first getInstance call; the Context passed to any later call is ignored.
     */
    private static CertSocketFactoryProvider instance;
    
    private KeyStore keyStore;
    
    public static CertSocketFactoryProvider getInstance(Context c)
    {
        if (instance == null)
            instance = new CertSocketFactoryProvider(c);
        return instance;
    }
    
    private CertSocketFactoryProvider(Context c)
    {
        try
        {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            
            InputStream caInput = new BufferedInputStream(c.getAssets().open("ca.crt.der"));
            Certificate ca;
            try
            {
                // The finally block closes the asset stream whether parsing succeeds or throws.
                ca = certificateFactory.generateCertificate(caInput);
            }
            finally
            {
                caInput.close();
            }
            
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store; setCertificateEntry needs this
            // step first, because the store must be initialized before entries are added.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, such as a missing asset or a malformed certificate, leaves keyStore
            // null, and createSocketFactory turns that into a RuntimeException.
            keyStore = null;
        }
    }
    
    private KeyStore getKeyStore()
    {
        return keyStore;
    }
    
    public SSLSocketFactory createSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException
    {
        if (keyStore != null)
        {
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(getKeyStore());
            
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // takes the default source. Only servers whose chain validates against the loaded
            // certificate pass the handshake.
            sslcontext.init(null, tmf.getTrustManagers(), null);
            
            return sslcontext.getSocketFactory();
        }
        else
        {
            throw new RuntimeException("No KeyStore");
        }
    }
}
