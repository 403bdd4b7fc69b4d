/*
 * Holds fiat fund sources and monthly income. copyFrom takes both by reference from another
 * instance and passes both fields to the inherited copyField. clearFields passes each listed field
 * to clearField and nulls the member that field names.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.model.enums.ActionType.DocumentField;

import java.util.List;

public class FiatSourceInfo extends InfoBase {

    public OtherInfo monthlyIncome;
    public List<FiatFundItem> sources;

    public void copyFrom(FiatSourceInfo fiatInfo, FieldSource source) {

        if (fiatInfo == null) {
            return;
        }

        this.sources = fiatInfo.sources;
        this.monthlyIncome = fiatInfo.monthlyIncome;

        copyField(DocumentField.SOURCE_OF_FIAT_FUNDS, source);
        copyField(DocumentField.SOURCE_OF_FIAT_MONTHLY_INCOME, source);
    }

    public void clearFields(ChangeSet changeSet) {

        if (changeSet == null) {
            return;
        }

        for (ChangeEntry entry : changeSet.changes) {
            clearField(entry.field);

            // Fields other than the two fiat fields match no case, so they only reach clearField.
            switch (entry.field)
            {
                case SOURCE_OF_FIAT_FUNDS:
                    sources = null;
                    break;
                case SOURCE_OF_FIAT_MONTHLY_INCOME:
                    monthlyIncome = null;
                    break;
            }
        }
    }
}
