/*
 * Carries a request failure message; both constructors keep only the message.
 */
package app.config;

public final class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, int code) {
        super(message);
    }
}
