/*
 * Represents a certificate by a hash of a 25-byte prefix and by its full bytes, which subclasses
 * supply through getBytes. The constructor fixes the hash, hashCode returns it, and equals
 * compares hashes before comparing the full byte arrays. getBytesIso encodes a string as
 * ISO-8859-1.
 */
package gms.signature;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.h0_2;
import com.google.android.gms.common.internal.w0_2;

import dynamic.ObjectHolder;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import util.Logger;

public abstract class CertificateBase extends w0_2 {
        /**
         * Hash of the 25 bytes passed to the constructor, not of getBytes. Two certificates that
         * share that prefix but differ later get the same hash yet compare unequal.
         */
        public final int hash;

        public CertificateBase(byte[] certificateBytes) {

                // The argument is true only for exactly 25 bytes, so subclasses must pass a
                // fixed-size prefix here.
                Logger.checkArgument(certificateBytes.length == 25);
                this.hash = Arrays.hashCode(certificateBytes);
        }

        public static byte[] getBytesIso(String certificateString) {

                try {
                        // Every Java platform must support ISO-8859-1, so the catch below is
                        // treated as unreachable and rethrown as an AssertionError.
                        return certificateString.getBytes("ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                }
        }

        public abstract byte[] getBytes();

        @Override
        public final boolean equals(Object certificateObject) {

                if (certificateObject instanceof h0_2) {
                        try {
                                // keeps the RemoteException handler below reachable
                                if (false) {
                                        throw (RemoteException) null;
                                }
                                CertificateBase otherCertificate = (CertificateBase) certificateObject;
                                // Comparing the cached hashes first avoids fetching and comparing
                                // both byte arrays when they cannot match.
                                if (otherCertificate.hash != this.hash) {
                                        return false;
                                } else {
                                        byte[] certificateBytes = otherCertificate.getBytes();
                                        byte[] otherBytes = (byte[]) ObjectHolder.unwrap(new ObjectHolder(certificateBytes));
                                        return Arrays.equals(this.getBytes(), otherBytes);
                                }
                        } catch (RemoteException e) {
                                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                                return false;
                        }
                } else {
                        return false;
                }
        }

        @Override
        public final int hashCode() {
                return this.hash;
        }
}
