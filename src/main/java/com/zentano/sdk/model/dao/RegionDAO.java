/*
 * A region tree node: subRegions nests RegionDAO, allowing any depth.
 */
package com.zentano.sdk.model.dao;

import java.util.List;

public class RegionDAO {
    public String id;
    public String name;
    public boolean notAllowed;
    public List<RegionDAO> subRegions;
}
