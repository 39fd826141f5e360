/*
 * Holds the Context that a fragment is hosted in, stored as given.
 */
package fragment;

import android.content.Context;

public class FragmentHost {
    public final Context context;

    public FragmentHost(Context context) {
        this.context = context;
    }
}
