/*
 * Font provider query taking a projection and selection arguments, plus close.
 */
package provider;

import android.database.Cursor;
import android.net.Uri;

public interface FontQuery {
    Cursor query2(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
