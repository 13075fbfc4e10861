/*
 * Bridges the JavaScript dialogs and console output of a RichMediaWebView to its callback. Each
 * alert, confirm, before-unload or prompt dialog is reported to the view's callback, when one is
 * set, and then confirmed at once without showing a native dialog. Console messages are swallowed
 * unless the view's logging is enabled.
 */
package com.smaato.sdk.richmedia.widget;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.smaato.sdk.core.util.Objects;

public final class w_2 extends WebChromeClient {

    /**
     * The view whose callback and htmlUtils every handler below reads.
     */
    public final RichMediaWebView a;

    public w_2(RichMediaWebView webView) {
        this.a = webView;
    }

    /**
     * Returning true marks the alert as handled, so WebView shows no dialog of its own.
     */
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Objects.onNotNull(a.callback, RichMediaWebView.Callback::onJsAlert);
        // Confirming right away lets the page's script continue without waiting for a user.
        result.confirm();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Objects.onNotNull(a.callback, RichMediaWebView.Callback::onJsConfirm);
        result.confirm();
        return true;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        Objects.onNotNull(a.callback, RichMediaWebView.Callback::onJsBeforeUnload);
        result.confirm();
        return true;
    }

    /**
     * The prompt is confirmed with no value supplied, as with the other dialogs.
     */
    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Objects.onNotNull(a.callback, RichMediaWebView.Callback::onJsPrompt);
        result.confirm();
        return true;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Logging off returns true, which counts the message as consumed. Logging on defers to the
        // WebChromeClient default, which returns false.
        return !a.htmlUtils.isLoggingEnabled() || super.onConsoleMessage(consoleMessage);

    }
}
