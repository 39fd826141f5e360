/*
 * Operations that a URL-launching backend serves; every method except closeWebView answers with a
 * Boolean.
 */
package urllauncher;

import java.util.List;
import java.util.Map;

/**
 * UrlLauncherApi; WebViewOptions travels as Pigeon's field list.
 */
public interface UrlLauncherHost {
    Boolean canLaunchUrl(String url);

    Boolean launchUrl(String url, Map<String, String> headers);

    Boolean openUrlInApp(String url, Boolean allowCustomTab, List<Object> options);

    Boolean supportsCustomTabs();

    void closeWebView();
}
