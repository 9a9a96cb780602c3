/*
 * Stand-in for the platform's query filter: a compare of one property path with a value, and the
 * filters joined to it by AND. A number and its text form compare equal.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public static QFilter isNotNull(String property) {
        return new QFilter(property, "is not null", null);
    }

    /**
     * Joins the filter to this one, which is also returned.
     */
    public QFilter and(QFilter filter) {
        if (filter != null) {
            nests.add(filter);
        }
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * The property paths of this filter and of those joined to it.
     */
    public List<String> getProperties() {
        List<String> properties = new ArrayList<>();
        properties.add(property);
        nests.forEach(nest -> properties.addAll(nest.getProperties()));
        return properties;
    }

    /**
     * Whether a row passes, given how the row reads a property path.
     */
    public boolean test(Function<String, Object> row) {
        return compare(row.apply(property)) && nests.stream().allMatch(nest -> nest.test(row));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean compare(Object actual) {
        switch (cp) {
            case "=":
                return same(actual, value);
            case "!=":
            case "<>":
                return !same(actual, value);
            case "in":
                Collection<?> values = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
                return values.stream().anyMatch(v -> same(actual, v));
            case "is null":
                return actual == null;
            case "is not null":
                return actual != null;
            default:
                break;
        }
        if (actual == null || value == null) {
            return false;
        }
        int order = ((Comparable) normalize(actual)).compareTo(normalize(value));
        switch (cp) {
            case ">":
                return order > 0;
            case ">=":
                return order >= 0;
            case "<":
                return order < 0;
            case "<=":
                return order <= 0;
            default:
                throw new IllegalArgumentException("unknown compare: " + cp);
        }
    }

    /**
     * Equal values, a number and its text form too; null equals nothing.
     */
    public static boolean same(Object left, Object right) {
        if (left == null || right == null) {
            return false;
        }
        Object a = normalize(left);
        Object b = normalize(right);
        if (a instanceof BigDecimal && b instanceof BigDecimal) {
            return ((BigDecimal) a).compareTo((BigDecimal) b) == 0;
        }
        return Objects.equals(a, b);
    }

    private static Object normalize(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).get("id");
        }
        if (value instanceof Number || value instanceof String) {
            try {
                return new BigDecimal(value.toString().trim());
            } catch (NumberFormatException e) {
                return value;
            }
        }
        return value;
    }
}
