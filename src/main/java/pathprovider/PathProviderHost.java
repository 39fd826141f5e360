/*
 * Path api on the host side; method order matches PathProviderHandler indexes 0 to 6, and
 * getExternalStoragePaths takes the directory's enum index.
 */
package pathprovider;

import java.util.List;

/**
 * PathProviderApi; the StorageDirectory enum travels as its index.
 */
public interface PathProviderHost {
    String getTemporaryPath();

    String getApplicationSupportPath();

    String getApplicationDocumentsPath();

    String getApplicationCachePath();

    String getExternalStoragePath();

    List<String> getExternalCachePaths();

    List<String> getExternalStoragePaths(Long directory);
}
