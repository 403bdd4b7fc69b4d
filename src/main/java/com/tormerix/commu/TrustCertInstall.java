/*
 * Builds an in-memory trust store that holds one X.509 certificate read from a caller-supplied
 * stream. The constructor keeps the stream and creates an empty key store, and install() then
 * parses the certificate, stores it as a trusted entry under a fixed alias and closes the stream.
 * After one successful install the same key store is handed back on every later call without
 * reading the stream again.
 */
package com.tormerix.commu;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class TrustCertInstall {

    /**
     * Created empty by init() and filled by install(); every successful install returns this same
     * instance.
     */
    private KeyStore keystore = null;
    private InputStream mcertInfo;
    private List<String> listAliase = new ArrayList<String>();
    /**
     * Set only after a certificate has been stored, so it switches install() to returning the
     * cached key store.
     */
    private boolean hasLoad;

    public TrustCertInstall(InputStream certInfo) {
        mcertInfo = certInfo;
        init();
    }

    private void init() {
        if (!hasLoad) {
            try {
                keystore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream and null password sets up an empty key store, which
                // must happen before setEntry can be called on it.
                keystore.load(null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public KeyStore install() {
        KeyStore mKeyStore = null;
        if (hasLoad) {
            mKeyStore = keystore;
        } else {
            CertificateFactory certificateFactory = null;
            String name = "FinanceCA";
            InputStream input = null;
            try {
                input = mcertInfo;
                certificateFactory = CertificateFactory.getInstance("X.509");
                // Reads one certificate from the current position of the stream.
                X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(input);
                // A trusted-certificate entry carries no password, hence the null protection
                // parameter.
                keystore.setEntry(name, new KeyStore.TrustedCertificateEntry(certificate), null);
                listAliase.add(name);
            } catch (CertificateException e) {
                e.printStackTrace();
                // mKeyStore is still null here, so the caller gets null and hasLoad stays false.
                return mKeyStore;
            } catch (KeyStoreException e) {
                e.printStackTrace();
                return mKeyStore;
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            hasLoad = true;
            mKeyStore = keystore;
        }
        return mKeyStore;
    }
}
