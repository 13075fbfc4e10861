/*
 * Static helpers. One applies a fixed set of WebView settings and leaves the script and image
 * flags to the caller. The other reads a boolean from a named SharedPreferences file through the
 * app-wide DefaultClass.instance context.
 */
package util;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velmetra.electrical.calculater.DefaultClass;

public final class AppSettings {
    /** Sets up a calculator page's WebView: its script, its images, no location, no first focus. */
    public static void configureWebView(WebView webView, boolean javaScript, boolean images) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScript);
        settings.setLoadsImagesAutomatically(images);
        settings.setGeolocationEnabled(false);
        settings.setNeedInitialFocus(false);
    }

    /** Reads a flag from the application's preferences file name, opened in the given mode. */
    public static boolean getBooleanPreference(String name, int mode, String key, boolean defaultValue) {
        // DefaultClass.instance must be set before this runs, or the call throws a
        // NullPointerException; a missing key yields defaultValue.
        return DefaultClass.instance.getSharedPreferences(name, mode).getBoolean(key, defaultValue);
    }
}
