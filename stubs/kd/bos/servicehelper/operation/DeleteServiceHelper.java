/* Stand-in for the platform's delete service: removes matching rows from the in-memory data layer (ORM). */
package kd.bos.servicehelper.operation;

import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class DeleteServiceHelper {

    public static void delete(String entityName, QFilter[] filters) {
        ORM.delete(entityName, filters);
    }
}
