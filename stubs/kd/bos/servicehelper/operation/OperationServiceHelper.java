/*
 * Stand-in for the platform's operation service: runs no business logic; an operation succeeds when
 * it names its app (variable currbizappid) and every id is a kept row of the entity.
 */
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class OperationServiceHelper {

    public static OperationResult executeOperate(String operationKey, String entityNumber, Object[] ids, OperateOption option) {
        if (option.getVariableValue("currbizappid") == null) {
            return new OperationResult(false, operationKey + ": no app (currbizappid) to run in");
        }
        List<String> errors = new ArrayList<>();
        for (Object id : ids) {
            if (ORM.match(entityNumber, new QFilter("id", "=", id).toArray()).isEmpty()) {
                errors.add(operationKey + ": " + entityNumber + " " + id + " does not exist");
            }
        }
        return new OperationResult(errors.isEmpty(), errors.isEmpty() ? null : String.join("; ", errors));
    }
}
