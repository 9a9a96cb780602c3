/* Stand-in for the platform's data set join: an inner join on equal fields, then the selected columns. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class JoinDataSet {

    private final List<DynamicObject> left;
    private final List<DynamicObject> right;
    private final List<String[]> keys = new ArrayList<>();
    private String[] columns;

    JoinDataSet(List<DynamicObject> left, List<DynamicObject> right) {
        this.left = left;
        this.right = right;
    }

    public JoinDataSet on(String leftField, String rightField) {
        keys.add(new String[]{leftField, rightField});
        return this;
    }

    public JoinDataSet select(String[] columns) {
        this.columns = columns;
        return this;
    }

    /**
     * Only matching pairs are kept, whatever join type was passed to DataSet.join, whereas a left
     * join in the platform also keeps unmatched left rows.
     */
    public DataSet finish() {
        List<DynamicObject> joined = new ArrayList<>();
        for (DynamicObject leftRow : left) {
            for (DynamicObject rightRow : right) {
                if (keys.stream().allMatch(key -> QFilter.same(leftRow.get(key[0]), rightRow.get(key[1])))) {
                    DynamicObject row = new DynamicObject(null);
                    for (String column : columns) {
                        row.set(column, leftRow.getValues().containsKey(column) ? leftRow.get(column) : rightRow.get(column));
                    }
                    joined.add(row);
                }
            }
        }
        return new DataSet(joined);
    }
}
