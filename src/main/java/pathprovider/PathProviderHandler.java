/*
 * Routes one path call, chosen by index 0 to 6, to PathProviderHost; only index 6 reads an
 * argument. The codec delivers small integers as Integer, so toLong turns a directory index such
 * as 2 into 2L. An unknown index throws, and HostHandler reports it as an error reply.
 */
package pathprovider;

import channels.HostHandler;

import java.util.List;

public class PathProviderHandler extends HostHandler {
    private final PathProviderHost api;

    public PathProviderHandler(PathProviderHost api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0: return api.getTemporaryPath();
            case 1: return api.getApplicationSupportPath();
            case 2: return api.getApplicationDocumentsPath();
            case 3: return api.getApplicationCachePath();
            case 4: return api.getExternalStoragePath();
            case 5: return api.getExternalCachePaths();
            case 6: return api.getExternalStoragePaths(toLong(args.get(0)));
        }
        throw new IllegalStateException("No method " + index);
    }
}
