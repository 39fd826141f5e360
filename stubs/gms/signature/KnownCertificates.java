// Stand-in for Google's known certificates, whose data can't be had: one placeholder that
// matches no real package.
package gms.signature;

public final class KnownCertificates {
    public static final CertificateBase[] certificates = {
            new CertificateBytes(CertificateBase.getBytesIso("placeholder certificate, not Google's")),
    };
}
