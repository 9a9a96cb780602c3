/*
 * Stand-in for the platform's ORM and database: keeps the rows of each entity in memory (any
 * entity name, no schema) and answers the service helpers' queries on them.
 */
package kd.bos.orm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;

public class ORM {

    private static final Map<String, List<DynamicObject>> TABLES = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(900000L);

    public static ORM create() {
        return new ORM();
    }

    public DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters) {
        return new DataSet(select(entityName, selectFields, filters));
    }

    /**
     * A row without id gets a new one and is kept; a row whose id is kept updates the values it carries.
     */
    public static synchronized void save(DynamicObject dataEntity) {
        List<DynamicObject> table = TABLES.computeIfAbsent(dataEntity.getDataEntityType().getName(), name -> new ArrayList<>());
        Object id = dataEntity.get("id");
        if (id == null || QFilter.same(id, 0L)) {
            dataEntity.set("id", IDS.incrementAndGet());
            table.add(dataEntity);
            return;
        }
        DynamicObject kept = table.stream().filter(row -> QFilter.same(row.get("id"), id)).findFirst().orElse(null);
        if (kept == null) {
            table.add(dataEntity);
        } else if (kept != dataEntity) {
            kept.getValues().putAll(dataEntity.getValues());
        }
    }

    public static synchronized void delete(String entityName, QFilter[] filters) {
        List<DynamicObject> matched = match(entityName, filters);
        TABLES.getOrDefault(entityName, new ArrayList<>()).removeIf(matched::contains);
    }

    /**
     * The kept rows of the entity for which a view of the row (one per entry row) passes the filters.
     */
    public static synchronized List<DynamicObject> match(String entityName, QFilter[] filters) {
        List<String> paths = paths(new ArrayList<>(), filters);
        return TABLES.getOrDefault(entityName, new ArrayList<>()).stream()
                .filter(row -> views(row, paths).stream().anyMatch(view -> passes(view, filters)))
                .collect(Collectors.toList());
    }

    /**
     * Flat rows of "path as alias" fields, one per entry row that the fields or filters name.
     */
    public static synchronized DynamicObjectCollection select(String entityName, String selectFields, QFilter[] filters) {
        Map<String, String> fields = new HashMap<>();
        List<String> aliases = new ArrayList<>();
        for (String field : selectFields.split(",")) {
            String[] pathAndAlias = field.trim().split("(?i)\\s+as\\s+");
            String alias = pathAndAlias[pathAndAlias.length - 1];
            fields.put(alias, pathAndAlias[0]);
            aliases.add(alias);
        }
        List<String> paths = paths(new ArrayList<>(fields.values()), filters);
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (DynamicObject row : TABLES.getOrDefault(entityName, new ArrayList<>())) {
            for (Function<String, Object> view : views(row, paths)) {
                if (passes(view, filters)) {
                    DynamicObject flat = new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
                    aliases.forEach(alias -> flat.set(alias, view.apply(fields.get(alias))));
                    result.add(flat);
                }
            }
        }
        return result;
    }

    private static List<String> paths(List<String> paths, QFilter[] filters) {
        if (filters != null) {
            for (QFilter filter : filters) {
                if (filter != null) {
                    paths.addAll(filter.getProperties());
                }
            }
        }
        return paths;
    }

    private static boolean passes(Function<String, Object> view, QFilter[] filters) {
        if (filters == null) {
            return true;
        }
        for (QFilter filter : filters) {
            if (filter != null && !filter.test(view)) {
                return false;
            }
        }
        return true;
    }

    /**
     * One view of the row per row of the entry that a path starts with (one view when the entry is
     * empty or no path names one). A path ending at a referenced object reads as its id.
     */
    private static List<Function<String, Object>> views(DynamicObject row, List<String> paths) {
        String entry = paths.stream().map(path -> path.split("\\.")[0])
                .filter(head -> row.get(head) instanceof DynamicObjectCollection).findFirst().orElse(null);
        List<DynamicObject> entryRows = new ArrayList<>();
        if (entry != null) {
            entryRows.addAll((DynamicObjectCollection) row.get(entry));
        }
        if (entryRows.isEmpty()) {
            entryRows.add(null);
        }
        List<Function<String, Object>> views = new ArrayList<>();
        for (DynamicObject entryRow : entryRows) {
            views.add(path -> {
                Object value;
                if (entry != null && path.startsWith(entry + ".")) {
                    value = entryRow == null ? null : entryRow.get(path.substring(entry.length() + 1));
                } else {
                    value = row.get(path);
                }
                return value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value;
            });
        }
        return views;
    }
}
