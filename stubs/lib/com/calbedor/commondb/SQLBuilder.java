// Stand-in for the maker's SQL text builder (commondb).
package com.calbedor.commondb;

public class SQLBuilder {
    public static String getQuerySQL(String table) {
        return "SELECT * FROM " + table;
    }
}
