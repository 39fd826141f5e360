/*
 * Declares callbacks an activity-side component implements: pairing two entries, stop, start with
 * request and options, integer-pair result, handler setup.
 */
package app.bridge;

import android.app.Activity;

import config.Options;
import gms.signature.TaggedHandler;
import model.Entry;

public interface ActivityCallbacks {
    void onPair(Entry first, Entry second);
    void onStop();
    void onStart(Activity activity, StartRequest request, Options options);
    boolean onResult(int first, int second);
    void onSetup(TaggedHandler taggedHandler);
}
