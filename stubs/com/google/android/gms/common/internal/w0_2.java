// Stand-in for Google Play services' certificate base class.
package com.google.android.gms.common.internal;

public abstract class w0_2 implements h0_2 {
}
