package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.model.dao.ZipAddressDAO;

import java.util.ArrayList;
import java.util.List;

public class AddressItemMapper {
    public List<AddressItem> fromDao(List<ZipAddressDAO> daos) {
        List<AddressItem> items = new ArrayList<>();
        for (ZipAddressDAO dao : daos) {
            AddressItem item = new AddressItem();
            item.id = dao.id;
            item.name = dao.address;
            item.hasChildren = dao.hasChildren;
            items.add(item);
        }
        return items;
    }
}
