/*
 * Collects each field's source from the nine listed sections into fieldSources, keyed by the
 * field's API name.
 */
package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.InfoBase;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.dao.StageMetaDataDAO;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;

import java.util.Map;

/** Where each field of the submitted sections came from. */
public class StageMetaDataMapper {
    public StageMetaDataDAO toDao(StageData data) {
        StageMetaDataDAO dao = new StageMetaDataDAO();
        for (InfoBase section : new InfoBase[]{data.residence, data.phone, data.employment, data.identityDocument,
                data.secondaryIdentityDocument, data.addressDocument, data.fiatSource, data.cryptoSource, data.declarations}) {
            // Social profiles, withdrawal and declaration are not in the list. Null sections and
            // null sources are skipped, and a repeated key keeps the last value put.
            if (section == null) continue;
            for (Map.Entry<DocumentField, FieldSource> entry : section.sources.entrySet()) {
                if (entry.getValue() != null) dao.fieldSources.put(entry.getKey().getApiName(), entry.getValue().value);
            }
        }
        return dao;
    }
}
