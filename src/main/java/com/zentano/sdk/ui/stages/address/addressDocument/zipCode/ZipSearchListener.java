package com.zentano.sdk.ui.stages.address.addressDocument.zipCode;

import com.zentano.sdk.dto.AddressItem;

/**
 * Receives the tapped address together with the query that was current when it was tapped.
 */
public interface ZipSearchListener {

    void onAddressPicked(AddressItem item, String query);
}
