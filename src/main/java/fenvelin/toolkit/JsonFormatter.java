package fenvelin.toolkit;

/**
 * Turns objects into JSON text and back. The library's caller hands one in through
 * AppPreference.init / UserPreference.init.
 */
public interface JsonFormatter {
    String json(Object o);

    <T> T parse(String json, Class<T> cls) throws JsonErrException;
}
