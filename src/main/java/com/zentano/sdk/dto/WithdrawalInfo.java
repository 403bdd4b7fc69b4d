package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.FieldSet;
import com.zentano.sdk.model.enums.FieldSource;
import java.util.List;

public class WithdrawalInfo extends InfoBase {
    public List<WithdrawalDestination> destinations;
    public boolean required;

    public Object clearFields(FieldSet a0) {
        return null;
    }

    public Object copyFrom(WithdrawalInfo a0, FieldSource a1) {
        return null;
    }
}
