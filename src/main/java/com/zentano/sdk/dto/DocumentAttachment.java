package com.zentano.sdk.dto;

import java.io.Serializable;

/**
 * A picture or file of a document: the local file it was taken into, and once uploaded the
 * server's id and address for it.
 */
public class DocumentAttachment implements Serializable {
    public String localPath;
    public String id;
    public String url;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentAttachment)) return false;
        DocumentAttachment other = (DocumentAttachment) o;
        return localPath != null ? localPath.equals(other.localPath) : id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return localPath != null ? localPath.hashCode() : id == null ? 0 : id.hashCode();
    }
}
