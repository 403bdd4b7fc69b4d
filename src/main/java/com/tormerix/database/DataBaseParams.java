package com.tormerix.database;

import java.util.List;

/**
 * What database.xml describes: the database's name, version, default table and tables.
 */
public class DataBaseParams {

    private String database_name;
    private int version;
    private String default_table;
    private List<TableConfig> mTableList;

    public String getDatabase_name() {
        return database_name;
    }

    public void setDatabase_name(String database_name) {
        this.database_name = database_name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDefault_table() {
        return default_table;
    }

    public void setDefault_table(String default_table) {
        this.default_table = default_table;
    }

    public List<TableConfig> getmTableList() {
        return mTableList;
    }

    public void setmTableList(List<TableConfig> mTableList) {
        this.mTableList = mTableList;
    }
}
