/*
 * Declares the mapping contract that Repository holds its mapper through, turning response models
 * and Group rows into app objects.
 */
package com.solrelor.register.components.repositories.main.map;

import com.solrelor.register.components.objects.account.OrganizationInfo;
import com.solrelor.register.components.objects.fiscal.RemoteTaxationTO;
import com.solrelor.register.components.objects.other.DeviceInfo;
import com.solrelor.register.components.objects.other.UploadFileInfo;
import com.solrelor.register.components.objects.settings.SettingsGroupItem;
import com.solrelor.register.dao.Group;
import com.solrelor.register.network.responses.account.OrganizationInfoResponse;
import com.solrelor.register.network.responses.cataloge.AdvanceProduct;
import com.solrelor.register.network.responses.fiscal.RemoteTaxationResponse;
import com.solrelor.register.network.responses.other.DeviceInfoResponse;
import com.solrelor.register.network.responses.other.UploadFileResponse;

import java.util.List;

public interface IDataMap {

    /**
     * Besides the model, takes the baseId and spdId that the caller reads from the response
     * envelope.
     */
    OrganizationInfo mapToOrganizationInfo(OrganizationInfoResponse response, long baseId, long spdId);
    DeviceInfo mapToDeviceInfo(DeviceInfoResponse response);
    RemoteTaxationTO mapToRemoteTaxation(RemoteTaxationResponse response);
    /**
     * Unlike the other methods, maps Group rows from the local database rather than a network
     * response.
     */
    List<SettingsGroupItem> mapGroupsToItems(List<Group> list);
    UploadFileInfo mapToUploadFileInfo(UploadFileResponse response);
    /**
     * Returns a bare long id instead of an object; the caller builds the Product around it.
     */
    long mapAdvanceProductId(AdvanceProduct advanceProduct);

}
