/*
 * SAX handler that turns the database.xml layout into table descriptions. A Database element
 * supplies the database name, version and default table. A table element starts a new TableConfig
 * that becomes the current table. Each field element adds its name to that current table, and the
 * table end tag appends it to the list. Element names are compared exactly, so case matters
 * ("Database", "table", "field").
 */
package com.tormerix.database;

import com.tormerix.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TableHandler extends DefaultHandler {

        private List<TableConfig> mTables;
        /**
         * Table currently being built; it links the start, field and end callbacks, so field
         * elements must lie inside a table element.
         */
        private TableConfig table;
        private String mDatabaseName = "";
        /**
         * Kept as 1 when the document has no Database element.
         */
        private int version = 1;
        private String defaultTable = "";

        public void startDocument() throws SAXException {
            // A fresh list is made for each parsed document, so getTables returns null before any
            // parse.
            mTables = new ArrayList<TableConfig>();
        }

        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            if ("Database".equals(qName)) {
                mDatabaseName = attributes.getValue("name");
                // A missing or non-numeric version makes parseInt throw NumberFormatException,
                // which ends the parse.
                version  = Integer.parseInt(attributes.getValue("version"));
                defaultTable = attributes.getValue("defaultTable");
                LogUtil.si(getClass(),"mDatabaseName = "+mDatabaseName);
            } else if ("table".equals(qName)) {
                table = new TableConfig(attributes.getValue("name"));
                LogUtil.si(getClass(),"table name = "+ attributes.getValue("name"));
                String primarykey = attributes.getValue("primaryKey");
                table.setTablePrimaryKey(primarykey);
                LogUtil.si(getClass(),"table primarykey = "+ primarykey);
            } else if ("field".equals(qName)) {
                try {
                    String filed = attributes.getValue("name");
                    LogUtil.si(getClass(),"filed = "+ filed);
                    table.addTableFileds(filed);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            if ("table".equals(qName)) {
                // The table is listed at its end tag, after all of its fields have been added.
                mTables.add(table);
            }
        }

        public List<TableConfig> getTables() {
            return mTables;
        }

        public String getDatabaseName() {
            return mDatabaseName;
        }

        public int getVersion() {
            return version;
        }

        /**
         * Calling this after parsing replaces the version that was read from the document.
         */
        public void setVersion(int version) {
            this.version = version;
        }

        public String getDefaultTable() {
            return defaultTable;
        }

        public void setDefaultTable(String defaultTable) {
            this.defaultTable = defaultTable;
        }

    }
