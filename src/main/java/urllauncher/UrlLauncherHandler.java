/*
 * Sends a decoded argument list to the UrlLauncherHost method picked by the construction-time
 * index, casting each positional argument to that method's parameter type.
 */
package urllauncher;

import channels.HostHandler;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class UrlLauncherHandler extends HostHandler {
    private final UrlLauncherHost api;

    public UrlLauncherHandler(UrlLauncherHost api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0: return api.canLaunchUrl((String) args.get(0));
            case 1: return api.launchUrl((String) args.get(0), (Map<String, String>) args.get(1));
            case 2: return api.openUrlInApp((String) args.get(0), (Boolean) args.get(1), (List<Object>) args.get(2));
            // Takes no arguments, so args is never read.
            case 3: return api.supportsCustomTabs();
            // closeWebView returns nothing, so null is handed back as the result.
            case 4: api.closeWebView(); return null;
        }
        throw new IllegalStateException("No method " + index);
    }
}
