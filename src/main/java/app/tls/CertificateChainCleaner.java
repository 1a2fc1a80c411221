/*
 * Declares the step that reduces a peer certificate chain for a host; fromTrustManager gets the
 * concrete cleaner from the TlsPlatform singleton, and clean may throw SSLPeerUnverifiedException.
 */
package app.tls;

import platform.TlsPlatform;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public abstract class CertificateChainCleaner {
    public static CertificateChainCleaner fromTrustManager(final X509TrustManager trustManager) {
        return TlsPlatform.get().buildCertificateChainCleaner(trustManager);
    }

    public abstract List<Certificate> clean(final List<Certificate> p0, final String p1) throws SSLPeerUnverifiedException;
}
