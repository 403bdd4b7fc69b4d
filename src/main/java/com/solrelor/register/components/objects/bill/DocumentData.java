/*
 * Holds a document's number, date and time, taken either as three strings or from a Document
 * record, and reduces them to a long id through HashCodeHelper.generateDocumentUniqueId. The date
 * and time are joined with a single space before hashing, so date "D" and time "T" are passed on
 * as "D T" along with the number.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.dao.Document;
import com.solrelor.register.sync.HashCodeHelper;

import java.io.Serializable;

public class DocumentData implements Serializable {

    @SerializedName(value = "documentNumber")
    private String documentNumber;
    @SerializedName(value = "documentDate")
    private String documentDate;
    @SerializedName(value = "documentTime")
    private String documentTime;

    public DocumentData(String documentNumber, String documentDate, String documentTime) {
        this.documentNumber = documentNumber;
        this.documentDate = documentDate;
        this.documentTime = documentTime;
    }

    public DocumentData(Document document) {
        this.documentNumber = document.getDocument_number();
        this.documentDate = document.getDate();
        this.documentTime = document.getTime();
    }

    private boolean enyIsEmpty() {
        if (TextUtils.isEmpty(documentNumber) || TextUtils.isEmpty(documentDate) || TextUtils.isEmpty(documentTime))
            return true;

        return false;
    }

    private String getDocumentDateTime() {
        return documentDate + " " + documentTime;
    }

    public long getDocumentHash() {
        // Any null or empty part yields 0 instead of a hash.
        if (enyIsEmpty()) {
            return 0;
        }
        return HashCodeHelper.generateDocumentUniqueId(documentNumber, getDocumentDateTime());
    }
}
