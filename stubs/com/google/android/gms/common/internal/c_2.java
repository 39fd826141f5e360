// Stand-in for a Google Play services interface that TaggedHandler implements; none of its
// methods belong to it.
package com.google.android.gms.common.internal;

public interface c_2 {
}
