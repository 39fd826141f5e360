/*
 * Interface for anything that can hand out an Android IBinder on request.
 */
package binder;

import android.os.IBinder;

public interface BinderProvider {
    IBinder getBinder();
}
