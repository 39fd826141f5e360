/*
 * Keeps the whole certificate for getBytes but hashes only its first 25 bytes. copyOfRange
 * zero-pads shorter input, so the base length check always sees 25 bytes.
 */
package gms.signature;

public final class CertificateBytes extends CertificateBase {
        public final byte[] certificate;

        public CertificateBytes(byte[] certificateBytes) {
                super(java.util.Arrays.copyOfRange(certificateBytes, 0, 25));
                this.certificate = certificateBytes;
        }

        @Override
        public final byte[] getBytes() {
                return this.certificate;
        }
}
