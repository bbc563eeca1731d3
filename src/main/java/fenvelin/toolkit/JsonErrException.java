package fenvelin.toolkit;

/**
 * Thrown by a JsonFormatter when text can't be parsed into the asked class.
 */
public class JsonErrException extends Exception {
    public JsonErrException(Throwable cause) {
        super(cause);
    }
}
