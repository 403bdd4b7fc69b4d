/*
 * Keeps the names of the database tables in the private preferences file "tables_info" and loads
 * the table layout from the asset database.xml. backTables writes the names as a count plus one
 * indexed key per name, and getoldTables reads them back in the same order. readDatabaseTable
 * drives a SAX parse with TableHandler and copies the name, version, default table and table list
 * it collects into a DataBaseParams.
 */
package com.tormerix.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormerix.database.exception.BwDatabaseException;
import com.tormerix.log.LogUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 数据库参数配置
 */
public class DataBaseConfig {

    private Context context;
    /**
     * 保存当前最新数据库的表的key。
     */
    private SharedPreferences tables;

    /**
     * A single editor is reused, so every put made through it reaches the file at the next commit.
     */
    private SharedPreferences.Editor editor;


    private static final String TABLENUM = "tables_num";

    private static final String TABLEINDEX = "tables_";


    public DataBaseConfig(Context context) {
        this.context = context;
        tables = context.getSharedPreferences("tables_info", Context.MODE_PRIVATE);
        editor = tables.edit();

    }

    /**
     * 获取数据库中的表名信息
     *
     * @return 数据库中所有的表名信息。
     */
    public List<String> getoldTables() throws BwDatabaseException {
        List<String> oldtables = new ArrayList<>();
        // With no stored count the loop does not run and an empty list is returned; with a count
        // of 2 the keys "tables_0" and "tables_1" are read.
        int num = tables.getInt(TABLENUM, 0);
        for (int i = 0; i < num; i++) {
            oldtables.add(tables.getString(TABLEINDEX + i, "unknow"));
        }
        return oldtables;
    }

    /**
     * 保存老数据库的表名信息。
     */
    public void backTables(List<TableConfig> tables) throws BwDatabaseException {
        LogUtil.si(getClass(),"保存老数据库结构");
        LogUtil.si(getClass(),"Save the old database structure.");
        // For a null or empty list nothing is put, so the names saved earlier stay as they were.
        if (null == tables || tables.size() <= 0) {
            ;
        } else {
            LogUtil.si(getClass(),"保存老数据库结构");
            LogUtil.si(getClass(),"Save the old database structure.");
            // If three names were saved before and two now, "tables_2" is left behind, but the
            // count of 2 keeps getoldTables from reading it.
            editor.putInt(TABLENUM, tables.size());
            for (int i = 0; i < tables.size(); i++) {
                editor.putString(TABLEINDEX + i, tables.get(i).getTableName());
            }
        }
        // commit writes the pending edits synchronously before this method returns.
        editor.commit();
    }

    public DataBaseParams readDatabaseTable() throws BwDatabaseException {
        LogUtil.si(getClass(), "readDatabaseTable");
        DataBaseParams params = new DataBaseParams();
        // try-with-resources closes the asset stream whether parsing succeeds or fails.
        try (InputStream in = context.getResources().getAssets().open("database.xml")) {
            TableHandler mTableHandler = new TableHandler();
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader reader = sp.getXMLReader();
            reader.setContentHandler(mTableHandler);
            // The reader decodes the asset explicitly as UTF-8.
            reader.parse(new InputSource(new InputStreamReader(in, "UTF-8")));

            params.setDatabase_name(mTableHandler.getDatabaseName());
            params.setVersion(mTableHandler.getVersion());
            params.setDefault_table(mTableHandler.getDefaultTable());
            params.setmTableList(mTableHandler.getTables());
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O, parser or handler error reaches the caller only as this exception with a
            // fixed message.
            throw new BwDatabaseException("Error reading database tables.");
        }
        return params;
    }

}
