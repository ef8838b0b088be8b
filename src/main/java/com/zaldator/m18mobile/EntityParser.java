/*
 * Parses the JSON into a fresh Entity and copies its module type, main table and sub tables into
 * the given one, so callers holding that entity see the new record.
 */
package com.zaldator.m18mobile;

import com.alibaba.fastjson.JSON;
import com.zaldator.m18base.model.Entity;

/** Reads a record sent as JSON into an Entity. */
public final class EntityParser {
    private EntityParser() {
    }

    public static void parseInto(Entity entity, String json) {
        // Fields of entity that are not copied below keep their old values.
        Entity parsed = JSON.parseObject(json, Entity.class);
        entity.setModuleType(parsed.getModuleType());
        entity.setMainTableName(parsed.getMainTableName());
        entity.setMainTable(parsed.getMainTable());
        entity.setSubTableNames(parsed.getSubTableNames());
        entity.setSubTables(parsed.getSubTables());
    }
}
