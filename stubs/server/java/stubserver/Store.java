package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/** The server's records: named tables of JSON objects, seeded from the data file and kept in memory. */
public final class Store {
    private final JSONObject tables;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private long nextId = 100000;

    Store(JSONObject seed) {
        tables = seed;
    }

    /** Adds the rows of each table of the seed to the same-named table. */
    synchronized void merge(JSONObject seed) {
        for (String name : seed.keySet()) {
            table(name).addAll(seed.getJSONArray(name));
        }
    }

    public synchronized JSONArray table(String name) {
        JSONArray table = tables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    public synchronized List<JSONObject> select(String table, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public synchronized JSONObject first(String table, Predicate<JSONObject> filter) {
        List<JSONObject> rows = select(table, filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JSONObject byId(String table, long id) {
        return first(table, row -> row.getLongValue("id") == id);
    }

    /** Stores the record, giving it a new id when it has none, and returns it. */
    public synchronized JSONObject save(String table, JSONObject record) {
        if (record.getLongValue("id") <= 0) {
            record.put("id", nextId++);
        } else {
            JSONObject old = byId(table, record.getLongValue("id"));
            if (old != null) {
                table(table).remove(old);
            }
        }
        table(table).add(record);
        return record;
    }

    public synchronized boolean delete(String table, long id) {
        return table(table).remove(byId(table, id));
    }

    public String signIn(JSONObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getLongValue("id"));
        return token;
    }

    public JSONObject userByToken(String token) {
        Long uid = token == null ? null : tokens.get(token);
        return uid == null ? null : byId("users", uid);
    }
}
