package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.dao.ZipAddressDAO;
import java.util.List;

public class AddressItemMapper {

    public static Object fromDao(List<ZipAddressDAO> a0) {
        return null;
    }
}
