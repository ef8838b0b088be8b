/*
 * Helpers for workflow screens. buildSubmitValues merges edited form values into an entity's main
 * table and sub tables, then reshapes them for submission. The other methods format users and
 * status text or read the current session. buildSubmitValues writes into the entity's own row
 * maps, so the entity changes as well as the returned map. Keys are either "table.field", routed
 * to the named table, or plain names matched against existing columns. The result maps each table
 * name to {"values": rows}.
 */
package com.zaldator.m18mobile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldator.m18base.model.Entity;
import com.zaldator.m18base.model.M18App;
import com.zaldator.m18base.model.Table;
import com.zaldator.m18workflow.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WorkflowUtil {
    /**
     * The main table must have at least one row. Only its first row is edited, and any later rows
     * are passed through unchanged.
     */
    public static Map<String, Object> buildSubmitValues(@NonNull Entity entity, @NonNull Map<String, Object> values) {
        Map<String, Object> newMap = new HashMap<>();
        Table mainTable = entity.getMainTable();
        // handle main table
        Map<String, Object> mainTableMap = mainTable.getTableValues().get(0);
        if (mainTableMap.containsKey("startDate") && !String.valueOf(mainTableMap.get("startDate")).endsWith(" 00:00:00")) {
            // Appended to the stored value, so "X" becomes "X 00:00:00". Calling again on the same
            // entity (a save again after a refused one) leaves it so.
            mainTableMap.put("startDate", mainTableMap.get("startDate") + " 00:00:00");
        }
        // Same normalization as startDate, applied to endDate.
        if (mainTableMap.containsKey("endDate") && !String.valueOf(mainTableMap.get("endDate")).endsWith(" 00:00:00")) {
            mainTableMap.put("endDate", mainTableMap.get("endDate") + " 00:00:00");
        }

        for (String key : values.keySet()) {
            // Dotted keys naming another table are skipped in this pass. The field part matches
            // existing columns regardless of case and keeps the existing spelling, so
            // "T.StartDate" overwrites column startDate, while an unknown field is added under the
            // key's spelling. Each dotted key needs text after its first dot.
            if (key.contains(".")) {
                String[] arr = key.split("\\.");
                if (arr[0].equals(mainTable.getTableName())) {
                    boolean isMatchTable = false;
                    for (String key1 : mainTableMap.keySet()) {
                        if (key1.toLowerCase(Locale.ROOT).equals(arr[1].toLowerCase(Locale.ROOT))) {
                            isMatchTable = true;
                            mainTableMap.put(key1, values.get(key));
                            break;
                        }
                    }
                    if (!isMatchTable) {
                        mainTableMap.put(arr[1], values.get(key));
                    }
                }
                continue;
            }
            // For a plain key, the first column in the row map's iteration order whose name
            // appears inside the key takes the value, so key "amountTotal" can set column
            // "amount". A key that matches no column is dropped.
            for (String key1 : mainTableMap.keySet()) {
                if (key.contains(key1)) {
                    mainTableMap.put(key1, values.get(key));
                    break;
                }
            }
        }
        // The main table's full row list is sent under "values", not only the edited first row.
        Map<String, Object> mainTableValues = new HashMap<>();
        mainTableValues.put("values", mainTable.getTableValues());
        newMap.put(mainTable.getTableName(), mainTableValues);

        // handle sub table
        for (Table table : entity.getSubTables()) {
            // Every sub table sees every key. Dotted keys naming this table edit its first row
            // using an exact, case-sensitive field match, unlike the main table.
            Map<String, Object> tableValues = new HashMap<>();
            for (String key : values.keySet()) {
                if (key.contains(".")) {
                    String[] arr = key.split("\\.");
                    if (arr[0].equals(table.getTableName())) {
                        if (!table.getTableValues().isEmpty()) {
                            boolean isMatchTable = false;
                            for (String key1 : table.getTableValues().get(0).keySet()) {
                                if (key1.equals(arr[1])) {
                                    table.getTableValues().get(0).put(key1, values.get(key));
                                    isMatchTable = true;
                                    break;
                                }
                            }
                            if (!isMatchTable) {
                                table.getTableValues().get(0).put(arr[1], values.get(key));
                            }
                        } else {
                            // The first matching key creates the row. Later keys for the same
                            // table find it there and edit it.
                            List<Map<String, Object>> list = table.getTableValues();
                            Map<String, Object> map = new HashMap<>();
                            map.put(arr[1], values.get(key));
                            list.add(map);
                        }
                    } else if (!arr[0].equals(mainTable.getTableName()) && !entity.getSubTableNames().contains(arr[0])) {
                        // Only for a key naming no table of the record: a key of another of its tables
                        // leaves this one alone.
                        if (!table.getTableValues().isEmpty()) {
                            for (String key1 : table.getTableValues().get(0).keySet()) {
                                if (key.contains(key1)) {
                                    table.getTableValues().get(0).put(key1, values.get(key));
                                }
                            }
                        }
                    }
                } else {
                    if (!table.getTableValues().isEmpty()) {
                        // Unlike the main-table pass, every first-row column whose name appears
                        // inside the key is set, so key "itemQty" sets both "item" and "qty" when
                        // both exist.
                        for (String key1 : table.getTableValues().get(0).keySet()) {
                            if (key.contains(key1)) {
                                table.getTableValues().get(0).put(key1, values.get(key));
                            }
                        }
                    }
                }
            }

            // The table's rows, edited in place, go out under "values", keyed by the table name.
            tableValues.put("values", table.getTableValues());
            newMap.put(table.getTableName(), tableValues);
        }

        return newMap;
    }


    /**
     * Formats users as "code - desc" joined by "; ", so two users give "U1 - First; U2 - Second".
     * An empty list gives an empty string.
     */
    public static String joinUserNames(List<User> users) {
        StringBuilder names = new StringBuilder();
        if (!CollectionUtils.isEmpty(users)) {
            for (User user : users) {
                if (names.length() > 0) {
                    names.append("; ");
                }
                names.append(user.getCode()).append(" - ").append(user.getDesc());
            }
        }
        return names.toString();
    }

    /**
     * Maps the four known status codes, ignoring case, to localized text. Any other value, null
     * included, is returned unchanged, so the result can be null.
     */
    public static String getWorkflowStatusText(Context context, @Nullable String status) {
        String text;
        if ("Starting".equalsIgnoreCase(status)) {
            text = context.getString(com.zaldator.m18workflow.R.string.m18workflow_status_activated);
        } else if ("Terminate".equalsIgnoreCase(status)) {
            text = context.getString(com.zaldator.m18workflow.R.string.m18workflow_status_terminate);
        } else if ("Ended".equalsIgnoreCase(status)) {
            text = context.getString(com.zaldator.m18workflow.R.string.m18workflow_status_completed);
        } else if ("Rejected".equalsIgnoreCase(status)) {
            text = context.getString(com.zaldator.m18workflow.R.string.m18workflow_status_rejected);
        } else {
            text = status;
        }
        return text;
    }

    /**
     * This and the getters below read AppSession's shared instance at the moment they are called.
     */
    public static long getCurrentUid() {
        return AppSession.Companion.getInstance().getCurrentUserId();
    }

    public static String getCurrentUrl() {
        return AppSession.Companion.getInstance().getUrl();
    }

    public static String getCurrentAccount() {
        return AppSession.Companion.getInstance().getAccount().getCode();
    }

    public static boolean isFeatureSupported() {
        // Asks the session whether the CAW app passes its check for version "6.13".
        return AppSession.Companion.getInstance().isAppVersionSupported(M18App.CAW.getCode(), "6.13");
    }
}
