/*
 * Pairs an error message with the Response that caused it; ConfigDownloader creates one for any
 * code other than 200.
 */
package app.config;

import com.smaato.sdk.core.network.Response;

public final class ResponseException extends Exception {

    public final Response response;

    public ResponseException(String message, Response response) {
        super(message);
        this.response = response;
    }

}
