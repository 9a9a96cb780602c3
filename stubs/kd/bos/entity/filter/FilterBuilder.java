/* Stand-in for the platform's filter builder: turns a filter condition's rows into one QFilter. */
package kd.bos.entity.filter;

import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class FilterBuilder {

    private final FilterCondition condition;
    private QFilter qFilter;

    public FilterBuilder(MainEntityType entityType, FilterCondition condition, boolean ignoreInvalid) {
        this.condition = condition;
    }

    public void buildFilter(boolean useOrgPermission) {
        qFilter = null;
        for (FilterCondition.FilterRow row : condition.rows) {
            QFilter rowFilter = new QFilter(row.field, row.compare, row.value);
            qFilter = qFilter == null ? rowFilter : qFilter.and(rowFilter);
        }
    }

    /**
     * null when the condition has no rows.
     */
    public QFilter getQFilter() {
        return qFilter;
    }
}
