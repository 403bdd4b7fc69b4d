/*
 * Holds an address proof document with its type, detail text, page attachments and a residential
 * address, and keeps the inherited per-field bookkeeping in step with those members. copyFrom
 * takes another instance's values and passes the seven address fields with a source to the
 * inherited copyField. clearFields walks a change set, passes each field to clearField and blanks
 * the matching member. getRequiredFields passes the same seven fields to putRequiredField. Pages,
 * type and detail are copied and cleared here, but they are never passed to copyField or
 * putRequiredField.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.AddressCategory;
import com.zentano.sdk.model.enums.AddressType;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.model.enums.InfoCategory;
import com.zentano.sdk.model.enums.ActionType.DocumentField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressDocumentInfo extends InfoBase {

    public final InfoCategory addressKind = InfoCategory.ADDRESS;
    public DocumentTypeInfo documentType;
    public String documentTypeDetail;
    public List<DocumentAttachment> pages = new ArrayList<>();
    /**
     * Created as RESIDENTIAL. copyFrom overwrites this object's fields but never replaces the
     * object, so the type stays RESIDENTIAL.
     */
    public AddressInfo address = new AddressInfo(AddressType.RESIDENTIAL);

    public boolean hasDocumentType(AddressCategory type) {

        // Returns false when no document type is set. Otherwise the type code is resolved on every
        // call and compared by enum identity.
        return documentType != null && documentType.resolveType() == type;
    }

    public HashMap<DocumentField, FieldSource> getRequiredFields() {

        HashMap<DocumentField, FieldSource> results = new HashMap<>();

        putRequiredField(results, DocumentField.ADDRESS_DOCUMENT_COUNTRY);
        putRequiredField(results, DocumentField.ADDRESS_DOCUMENT_ZIP_CODE);
        putRequiredField(results, DocumentField.ADDRESS_DOCUMENT_REGION);
        putRequiredField(results, DocumentField.ADDRESS_DOCUMENT_COUNTY);
        putRequiredField(results, DocumentField.ADDRESS_DOCUMENT_CITY);
        putRequiredField(results, DocumentField.ADDRESS_DOCUMENT_STREET);
        putRequiredField(results, DocumentField.ADDRESS_DOCUMENT_APT_SUITE);

        return results;
    }

    public void copyFrom(AddressDocumentInfo addressInfo, FieldSource source) {

        if (addressInfo == null) {
            return;
        }

        // The document type object is shared by reference with the other instance.
        this.documentType = addressInfo.documentType;

        if (addressInfo.pages != null) {
            // Pages are appended to the current list rather than replacing it, so copying twice
            // keeps both sets of pages.
            this.pages.addAll(addressInfo.pages);
        }

        this.documentTypeDetail = addressInfo.documentTypeDetail;

        // The address fields are copied one by one into this object's own address, so the other
        // address's type is not taken over.
        this.address.country = addressInfo.address.country;
        this.address.zipCode = addressInfo.address.zipCode;

        this.address.region = addressInfo.address.region;

        this.address.county = addressInfo.address.county;
        this.address.city = addressInfo.address.city;
        this.address.street = addressInfo.address.street;
        this.address.aptSuite = addressInfo.address.aptSuite;

        copyField(DocumentField.ADDRESS_DOCUMENT_COUNTRY, source);
        copyField(DocumentField.ADDRESS_DOCUMENT_ZIP_CODE, source);
        copyField(DocumentField.ADDRESS_DOCUMENT_REGION, source);
        copyField(DocumentField.ADDRESS_DOCUMENT_COUNTY, source);
        copyField(DocumentField.ADDRESS_DOCUMENT_CITY, source);
        copyField(DocumentField.ADDRESS_DOCUMENT_STREET, source);
        copyField(DocumentField.ADDRESS_DOCUMENT_APT_SUITE, source);

    }

    public void clearFields(ChangeSet changeSet) {

        if (changeSet == null) {
            return;
        }

        // Each entry goes to clearField first. Entries whose field has no case below change no
        // member here.
        for (ChangeEntry entry : changeSet.changes) {
            clearField(entry.field);

            switch (entry.field)
            {
                case ADDRESS_DOCUMENT_PAGES:
                    // The list is emptied in place rather than set to null, so a later copyFrom
                    // can still append to it.
                    pages.clear();
                    break;
                case ADDRESS_DOCUMENT_COUNTRY:
                    address.country = null;
                    break;
                case ADDRESS_DOCUMENT_COUNTY:
                    address.county = null;
                    break;
                case ADDRESS_DOCUMENT_REGION:
                    address.region = null;
                    break;
                case ADDRESS_DOCUMENT_CITY:
                    address.city = null;
                    break;
                case ADDRESS_DOCUMENT_STREET:
                    address.street = null;
                    break;
                case ADDRESS_DOCUMENT_TYPE:
                    documentType = null;
                    break;
                case ADDRESS_DOCUMENT_TYPE_DETAILED:
                    documentTypeDetail = null;
                    break;
                case ADDRESS_DOCUMENT_ZIP_CODE:
                    address.zipCode = null;
                    break;
                case ADDRESS_DOCUMENT_APT_SUITE:
                    address.aptSuite = null;
                    break;
            }
        }
    }
}
