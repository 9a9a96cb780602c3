/* Stand-in for the platform's data set: query rows in memory, joined with others. */
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class DataSet implements Iterable<Row>, AutoCloseable {

    private final List<DynamicObject> rows;

    public DataSet(List<DynamicObject> rows) {
        this.rows = rows;
    }

    @Override
    public Iterator<Row> iterator() {
        return rows.stream().map(Row::new).iterator();
    }

    public JoinDataSet join(DataSet other, JoinType joinType) {
        return new JoinDataSet(rows, other.rows);
    }

    @Override
    public void close() {
    }
}
