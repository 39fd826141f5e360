// Stand-in for Google Play services' certificate interface; no caller uses a member of it.
package com.google.android.gms.common.internal;

public interface h0_2 {
}
