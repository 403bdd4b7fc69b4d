/*
 * Holds the selected sources of crypto funds and a verified flag. copyFrom takes both from another
 * instance and passes SOURCE_OF_CRYPTO_FUNDS to the inherited copyField. clearFields resets both
 * members when a change set lists that field.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.model.enums.ActionType.DocumentField;

import java.util.List;

public class CryptoFundsInfo extends InfoBase {

    public List<CheckboxItem> sources;
    public boolean verified;

    public void copyFrom(CryptoFundsInfo fundsInfo, FieldSource source) {

        if (fundsInfo == null) {
            return;
        }

        this.verified = fundsInfo.verified;
        // The list is shared by reference with the other instance.
        this.sources = fundsInfo.sources;

        copyField(DocumentField.SOURCE_OF_CRYPTO_FUNDS, source);

    }

    public void clearFields(ChangeSet changeSet) {

        if (changeSet == null) {
            return;
        }

        for (ChangeEntry entry : changeSet.changes) {
            clearField(entry.field);

            if (entry.field == DocumentField.SOURCE_OF_CRYPTO_FUNDS) {
                sources = null;
                verified = false;
            }
        }
    }
}
