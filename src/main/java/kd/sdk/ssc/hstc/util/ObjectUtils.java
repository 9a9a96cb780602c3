package kd.sdk.ssc.hstc.util;

import java.util.Collection;

/**
 * Converts the loosely typed values of page caches, custom params and parameter maps.
 */
public class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * null stays null; anything else is its text.
     */
    public static String getStringValOfObject(Object obj) {
        return obj == null ? null : String.valueOf(obj);
    }

    /**
     * A Boolean is itself; a text reads true only as "true" (any case); null or anything else is false.
     */
    public static boolean getBooleanValOfObject(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        return obj != null && Boolean.parseBoolean(String.valueOf(obj).trim());
    }

    /**
     * A number is its long value, a text is parsed; null stays null.
     */
    public static Long getLongValOfObject(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        return Long.valueOf(String.valueOf(obj).trim());
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
