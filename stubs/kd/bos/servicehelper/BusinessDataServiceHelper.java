/* Stand-in for the platform's business data service: loads kept rows with the listed fields, referenced objects kept as objects. */
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return ORM.match(entityName, filters).stream().map(row -> copy(row, selectProperties)).toArray(DynamicObject[]::new);
    }

    /**
     * null when no row has the id.
     */
    public static DynamicObject loadSingle(Object pk, String entityName, String selectProperties) {
        List<DynamicObject> rows = ORM.match(entityName, new QFilter("id", "=", pk).toArray());
        return rows.isEmpty() ? null : copy(rows.get(0), selectProperties);
    }

    private static DynamicObject copy(DynamicObject row, String selectProperties) {
        DynamicObject copy = new DynamicObject(row.getDataEntityType());
        copy.set("id", row.get("id"));
        for (String property : selectProperties.split(",")) {
            copy.set(property.trim(), row.get(property.trim()));
        }
        return copy;
    }
}
