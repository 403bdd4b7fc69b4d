package com.tormerix.database;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of database.xml: its name, primary key and field names.
 */
public class TableConfig {

    private String tableName;
    private String tablePrimaryKey;
    private List<String> tableFileds = new ArrayList<>();

    public TableConfig(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTablePrimaryKey() {
        return tablePrimaryKey;
    }

    public void setTablePrimaryKey(String tablePrimaryKey) {
        this.tablePrimaryKey = tablePrimaryKey;
    }

    public List<String> getTableFileds() {
        return tableFileds;
    }

    public void addTableFileds(String filed) {
        tableFileds.add(filed);
    }
}
