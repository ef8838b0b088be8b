/*
 * Tracks a host with a weight and a bounded history of HostRecords, and round-trips them with
 * totalTime through JSON keys tt, wt, host and ah. addRecord updates the weight from each record's
 * score. compareTo places heavier hosts first when sorting.
 */
package com.zaldator.m18mobile;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a hostname and an associated weight (the higher the weight, the more favorable
 * the host is)
 */
public class WeightedHost implements Comparable {
    public final LinkedList<HostRecord> records = new LinkedList<HostRecord>();
    public String host;
    public int weight;
    public long totalTime = 0;

    public WeightedHost() {
        this(null, 0);
    }

    public WeightedHost(String host) {
        this(host, 0);
    }

    public WeightedHost(String host, int weight) {
        this.host = host;
        this.weight = weight;
    }

    public int compareWeight(WeightedHost other) {
        if (other == null) return 1;
        // Positive when other is heavier; for example, this 3 and other 5 gives 2, so ascending
        // sorts put the highest weight first.
        return other.weight - weight;
    }

    /**
     * Parsed records are appended to any already held, while tt, wt and host are overwritten.
     */
    synchronized public WeightedHost fromJson(JSONObject jo) throws JSONException {
        totalTime = jo.getLong("tt");
        weight = jo.getInt("wt");
        host = jo.getString("host");
        JSONArray arr = jo.getJSONArray("ah");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject recordJson = arr.getJSONObject(i);
            HostRecord record = new HostRecord();
            record.fromJson(recordJson);
            records.add(record);
        }
        return this;
    }

    @Override
    public int compareTo(Object another) {
        return compareWeight((WeightedHost) another);
    }

    synchronized public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("tt", totalTime);
        jo.put("wt", weight);
        jo.put("host", host);
        JSONArray arr = new JSONArray();
        for (HostRecord r : records) {
            arr.put(r.toJson());
        }
        jo.put("ah", arr);
        return jo;
    }

    synchronized public void addRecord(HostRecord rec) {
        if (rec != null) {
            records.add(rec);
            int bad_value = rec.getScore();
            if (bad_value > 0) {
                weight += rec.getScore();
            } else {
                // A negative score counts once for every trailing failed record
                int fails = 0;
                // The record just added is counted too. Two earlier failures plus a new score of
                // -2 give fails 3, so weight drops by 6. A zero score ends the loop at once and
                // leaves the weight unchanged.
                for (int i = records.size() - 1; i >= 0 && records.get(i).getScore() < 0; --i) fails++;
                weight += bad_value * fails;
            }

            // Caps the history at 30 by removing the oldest record and subtracting its score once.
            if (records.size() > 30) {
                HostRecord r = records.remove();
                weight -= r.getScore();
            }
        }
    }

    @Override
    public String toString() {
        return host + ":" + weight;
    }
}
