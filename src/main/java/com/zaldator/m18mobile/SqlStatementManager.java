package com.zaldator.m18mobile;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Declares four WCDB operations: a builds a tv3 from a SQLiteDatabase.b and bindings, c accepts a
 * tv3, and b and d take no arguments.
 */
public interface SqlStatementManager {
    tv3 a(SQLiteDatabase.b factory, Object[] bindings);

    void b();

    void c(tv3 wrapper);

    void d();
}
