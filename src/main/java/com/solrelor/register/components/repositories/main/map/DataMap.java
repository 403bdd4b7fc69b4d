/*
 * Converts network response models and Group database rows into the app's own objects, one method
 * per target type, called by Repository after it unwraps each ApiResponse. Each mapper builds its
 * target through that target's Builder, copying values one to one from getters with no checks,
 * defaults or conversion. A null response therefore throws NullPointerException at its first
 * getter, and every field value is passed on exactly as returned. The class holds no fields, so
 * calls share no state and need no order.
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

import java.util.ArrayList;
import java.util.List;

public final class DataMap implements IDataMap {
    /**
     * Sets 46 fields: baseId and spdId, which the caller takes from the response envelope because
     * the model lacks them, then 44 copied from the model, including its own id. A field added to
     * the response shows up in OrganizationInfo only once a setter call for it is added to this
     * chain.
     */
    @Override
    public OrganizationInfo mapToOrganizationInfo(OrganizationInfoResponse response, long baseId, long spdId) {
        return new OrganizationInfo.Builder().setBaseId(baseId)
                .setSpdId(spdId)
                .setDate(response.getDate())
                .setAccountantName(response.getAccountantName())
                .setBirthday(response.getBirthday())
                .setPue(response.getPue())
                .setAccountNumber(response.getAccountNumber())
                .setSyifr(response.getSyifr())
                .setZpvz(response.getZpvz())
                .setCity(response.getCity())
                .setKmf(response.getKmf())
                .setCompanyAddressFact(response.getCompanyAddressFact())
                .setVatNumber(response.getVatNumber())
                .setDescription(response.getDescription())
                .setDiscount(response.getDiscount())
                .setExternalId(response.getExternalId())
                .setCompanyAddress(response.getCompanyAddress())
                .setSgrdId(response.getSgrdId())
                .setBank(response.getBank())
                .setPassport(response.getPassport())
                .setOkp(response.getOkp())
                .setId(response.getId())
                .setPind(response.getPind())
                .setFax(response.getFax())
                .setEmail(response.getEmail())
                .setSwift(response.getSwift())
                .setTimestamp(response.getTimestamp())
                .setOgrn(response.getOgrn())
                .setCompanyNameOfficial(response.getCompanyNameOfficial())
                .setPri(response.getPri())
                .setIsEqAddress(response.getIsEqAddress())
                .setKpp(response.getKpp())
                .setCardLoyalty(response.getCardLoyalty())
                .setOkpo(response.getOkpo())
                .setPb(response.getPb())
                .setOtgb(response.getOtgb())
                .setCompanyTypeId(response.getCompanyTypeId())
                .setPhone(response.getPhone())
                .setNdsc(response.getNdsc())
                .setCompanyName(response.getCompanyName())
                .setCorrAccount(response.getCorrAccount())
                .setObl(response.getObl())
                .setSoblId(response.getSoblId())
                .setTime(response.getTime())
                .setCeoName(response.getCeoName())
                .setIsDel(response.getIsDel())
                .build();
    }

    /**
     * Copies thirteen device fields; the two boolean ones are read through the is-style getters
     * isAvailable and isDel.
     */
    @Override
    public DeviceInfo mapToDeviceInfo(DeviceInfoResponse response) {
        return new DeviceInfo.Builder().setId(response.getId())
                .setStorageId(response.getStorageId())
                .setAvailable(response.isAvailable())
                .setIsDel(response.isDel())
                .setTimestamp(response.getTimestamp())
                .setDeviceModel(response.getDeviceModel())
                .setDeviceAddress(response.getDeviceAddress())
                .setName(response.getName())
                .setDeviceId(response.getDeviceId())
                .setDate(response.getDate())
                .setTime(response.getTime())
                .setDeviceType(response.getDeviceType())
                .setVersion(response.getVersion())
                .build();
    }

    /**
     * Copies seventeen taxation fields, keeping the server model's short field names unchanged on
     * the builder side.
     */
    @Override
    public RemoteTaxationTO mapToRemoteTaxation(RemoteTaxationResponse response) {
        return new RemoteTaxationTO.Builder().setCset(response.getCset())
                .setDtz(response.getDtz())
                .setId(response.getId())
                .setIsDel(response.getIsDel())
                .setIsedit(response.getIsedit())
                .setIsvisibl(response.getIsvisibl())
                .setKnaim(response.getKnaim())
                .setLset(response.getLset())
                .setMset(response.getMset())
                .setNaim(response.getNaim())
                .setNgr(response.getNgr())
                .setNoid(response.getNoid())
                .setNset(response.getNset())
                .setNsi(response.getNsi())
                .setNur(response.getNur())
                .setSsetgrId(response.getSsetgrId())
                .setTimz(response.getTimz())
                .build();
    }

    /**
     * Builds a new list in the input's order, one item per group made from its id, name and
     * visible flag. For example, two groups give a two-item list in the same order. An empty input
     * gives an empty list, and a null list throws NullPointerException when the loop starts.
     */
    @Override
    public List<SettingsGroupItem> mapGroupsToItems(List<Group> list) {
        List<SettingsGroupItem> resultList = new ArrayList<>();
        for (Group group : list) {
            resultList.add(new SettingsGroupItem(group.getId(), group.getName(), group.getVisible()));
        }
        return resultList;
    }

    /**
     * Getters named in snake_case map to camelCase builder methods; for example, getS3_key feeds
     * s3Key and getBases_id feeds basesId.
     */
    @Override
    public UploadFileInfo mapToUploadFileInfo(UploadFileResponse response) {
        return new UploadFileInfo.Builder()
                .id(response.getId())
                .basesId(response.getBases_id())
                .fileNameSource(response.getFile_name_source())
                .publicUrl(response.getPublic_url())
                .s3Bucket(response.getS3_bucket())
                .s3Key(response.getS3_key())
                .build();
    }

    /**
     * Returns only the advance payment id, which Repository then uses as the id of the Product it
     * builds.
     */
    @Override
    public long mapAdvanceProductId(AdvanceProduct product) {
        return product.getAdvancePayment();
    }
}
