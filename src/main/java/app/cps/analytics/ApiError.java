/*
 * Holds an error's code as text together with its message; errors are compared by code alone, so
 * two errors with the same code but different messages match.
 */
package app.cps.analytics;

/**
 * An error of a request or of an outside SDK: a code (category prefix joined to a number as text,
 * see ResultFactory) and a message.
 */
public class ApiError {

    public final String code;
    public final String message;

    public ApiError(int code, String message) {
        // An int code is kept as its decimal text, so 404 becomes "404".
        this(String.valueOf(code), message);
    }

    public ApiError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Two errors match when their codes are equal. */
    public boolean matches(ApiError other) {
        return other != null && code.equals(other.code);
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message=" + message + '}';
    }
}
