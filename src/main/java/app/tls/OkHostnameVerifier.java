/*
 * Decides whether a TLS peer's leaf certificate covers a requested host. verify takes the first
 * peer certificate and passes it to verifyHostname. IP literals are compared case-insensitively
 * with iPAddress subject alternative names (type 7). Other hosts go through matchesHostname
 * against each dNSName entry (type 2). The subject common name is never consulted, and the one
 * shared INSTANCE holds no state.
 */
package app.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE;

    static {
        INSTANCE = new OkHostnameVerifier();
    }

    private OkHostnameVerifier() {
    }

    /**
     * IP entries come first, then DNS entries; the result is empty when the certificate has
     * neither.
     */
    public static List<String> getSubjectAltNames(final X509Certificate x509Certificate) {
        final List<String> subjectAltNamesOfType = getSubjectAltNamesOfType(x509Certificate, 7);
        final List<String> subjectAltNamesOfType2 = getSubjectAltNamesOfType(x509Certificate, 2);
        final ArrayList list = new ArrayList(subjectAltNamesOfType.size() + subjectAltNamesOfType2.size());
        list.addAll(subjectAltNamesOfType);
        list.addAll(subjectAltNamesOfType2);
        return list;
    }

    /**
     * Each entry is a list of [type, value]. Entries shorter than two items, of another type, or
     * with a null value are skipped. A parsing failure yields an empty list, so the host simply
     * fails to match instead of an exception escaping.
     */
    private static List<String> getSubjectAltNamesOfType(final X509Certificate x509Certificate, final int n) {
        final ArrayList list = new ArrayList();
        try {
            final Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (final List<?> list2 : subjectAlternativeNames) {
                if (list2 == null) {
                    continue;
                }
                if (list2.size() < 2) {
                    continue;
                }
                final Integer n2 = (Integer) list2.get(0);
                if (n2 == null || n2 != n) {
                    continue;
                }
                final String s = (String) list2.get(1);
                if (s == null) {
                    continue;
                }
                list.add(s);
            }
            return list;
        }
        catch (CertificateParsingException ex) {
            return Collections.emptyList();
        }
    }

    private boolean verifyAgainstDnsNames(final String anotherString, final X509Certificate x509Certificate) {
        // Lowercased with Locale.US so the default locale's case rules cannot alter ASCII host
        // names; matchesHostname itself lowercases only the pattern.
        final String lowerCase = anotherString.toLowerCase(Locale.US);
        final Iterator<String> iterator = getSubjectAltNamesOfType(x509Certificate, 2).iterator();
        while (iterator.hasNext()) {
            if (this.matchesHostname(lowerCase, iterator.next())) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyAgainstIpAddresses(final String s, final X509Certificate x509Certificate) {
        final List<String> subjectAltNamesOfType = getSubjectAltNamesOfType(x509Certificate, 7);
        for (int i = 0, size = subjectAltNamesOfType.size(); i < size; ++i) {
            if (s.equalsIgnoreCase(subjectAltNamesOfType.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(final String s, final X509Certificate x509Certificate) {
        if (Util.canParseAsIpAddress(s)) {
            return this.verifyAgainstIpAddresses(s, x509Certificate);
        }
        return this.verifyAgainstDnsNames(s, x509Certificate);
    }

    // Only a single leading "*." wildcard is accepted, and it matches exactly one label.
    public boolean matchesHostname(String s, String s2) {
        // Either argument being null or empty, or starting with a dot or ending in "..", rejects
        // the match before any comparison.
        if (s == null) {
            return false;
        }
        if (s.length() == 0) {
            return false;
        } else if (s.startsWith(".")) {
            return false;
        } else if (s.endsWith("..")) {
            return false;
        } else if (s2 == null) {
            return false;
        } else if (s2.length() == 0) {
            return false;
        } else if (s2.startsWith(".")) {
            return false;
        } else if (s2.endsWith("..")) {
            return false;
        } else {
            // A trailing dot is added to both sides so "example.com" and "example.com." compare
            // equal.
            if (!s.endsWith(".")) {
                s += '.';
            }
            String lowerCase = s2;
            if (!s2.endsWith(".")) {
                lowerCase = s2 + '.';
            }
            s2 = lowerCase.toLowerCase(Locale.US);
            // Without a wildcard the comparison is exact, and case-sensitive on the host side.
            if (!s2.contains("*")) {
                return s.equals(s2);
            } else if (!s2.startsWith("*.")) {
                return false;
            } else if (s2.indexOf(42, 1) != -1) {
                return false;
            } else if (s.length() < s2.length()) {
                return false;
            } else if ("*.".equals(s2)) {
                return false;
            } else {
                lowerCase = s2.substring(1);
                if (!s.endsWith(lowerCase)) {
                    return false;
                } else {
                    final int n = s.length() - lowerCase.length();
                    return n <= 0 || s.lastIndexOf('.', n - 1) == -1;
                }
            }
        }
    }

    @Override
    public boolean verify(final String s, final SSLSession sslSession) {
        // Only the leaf certificate at index 0 is checked; an unverified session throws an
        // SSLException subclass and yields false.
        try {
            return this.verifyHostname(s, (X509Certificate) sslSession.getPeerCertificates()[0]);
        }
        catch (SSLException ex) {
            return false;
        }
    }
}
