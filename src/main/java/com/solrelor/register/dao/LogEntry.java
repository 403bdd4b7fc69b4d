/*
 * Holds one LOG_ENTRY row: an id, creation and upload timestamps, a level and a text payload.
 * update() writes the current field values back through the LogEntries helper.
 */
package com.solrelor.register.dao;

@SuppressWarnings("unused")
public class LogEntry
{
    /**
     * Primitive key, so an entity built with the no-arg constructor has id 0 rather than no key.
     */
    private long id;

    private long create_timestamp;

    private long upload_timestamp;

    private long level;

    private String data;

    public LogEntry() {
    }

    public LogEntry(long id) {
        this.id = id;
    }

    public LogEntry(long id, long create_timestamp, long upload_timestamp, long level,
            String data) {
        this.id = id;
        this.create_timestamp = create_timestamp;
        this.upload_timestamp = upload_timestamp;
        this.level = level;
        this.data = data;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreate_timestamp() {
        return this.create_timestamp;
    }

    public void setCreate_timestamp(long create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public long getUpload_timestamp() {
        return this.upload_timestamp;
    }

    public void setUpload_timestamp(long upload_timestamp) {
        this.upload_timestamp = upload_timestamp;
    }

    public long getLevel() {
        return this.level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Writes the changed fields to the stored row; greenDAO finds that row by this entity's id.
     */
    public void update()
    {
        LogEntries.Companion.getDaoHelper().update(this);
    }
}
