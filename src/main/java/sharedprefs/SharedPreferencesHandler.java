/*
 * Sends one decoded argument list to the SharedPreferencesHost method picked by the index given at
 * construction, and returns whatever that method gives back. The same handler class serves all
 * nine methods, and only the index tells them apart.
 */
package sharedprefs;

import channels.HostHandler;

import java.util.List;

@SuppressWarnings("unchecked")
public class SharedPreferencesHandler extends HostHandler {
    private final SharedPreferencesHost api;

    public SharedPreferencesHandler(SharedPreferencesHost api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        // Every method takes a key or a prefix as its first argument, so it is read once before
        // the switch.
        String key = (String) args.get(0);
        switch (index) {
            case 0: return api.remove(key);
            case 1: return api.setBool(key, (Boolean) args.get(1));
            case 2: return api.setString(key, (String) args.get(1));
            // setInt takes a Long, so the value goes through toLong before the call.
            case 3: return api.setInt(key, toLong(args.get(1)));
            case 4: return api.setDouble(key, (Double) args.get(1));
            case 5: return api.setEncodedStringList(key, (String) args.get(1));
            case 6: return api.setDeprecatedStringList(key, (List<String>) args.get(1));
            case 7: return api.clear(key, (List<String>) args.get(1));
            case 8: return api.getAll(key, (List<String>) args.get(1));
        }
        // Any index outside 0 to 8 falls through to here.
        throw new IllegalStateException("No method " + index);
    }
}
