/*
 * Stand-in for the platform's filter condition, in its plainest JSON form: rows of field, compare
 * and value, joined by AND, e.g. {"rows":[{"field":"amount","compare":">","value":1000}]}.
 */
package kd.bos.entity.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterCondition {

    public List<FilterRow> rows = new ArrayList<>();

    public static class FilterRow {
        public String field;
        public String compare;
        public Object value;
    }
}
