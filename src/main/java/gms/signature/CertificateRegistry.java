/*
 * Keeps one process-wide application Context; init is synchronized, so only the first non-null
 * context is stored, and null arguments are ignored.
 */
package gms.signature;

import android.content.Context;

public final class CertificateRegistry {
    // The application context from the first init; later calls keep it.
    public static Context context;

    public static synchronized void init(Context context) {
        if (CertificateRegistry.context == null && context != null) {
            CertificateRegistry.context = context.getApplicationContext();
        }
    }
}
