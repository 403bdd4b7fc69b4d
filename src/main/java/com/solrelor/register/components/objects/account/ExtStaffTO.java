/*
 * StaffTO with a per-storage access list. A null list comes back as an immutable empty list, and
 * otherwise the getter returns the stored list itself.
 */
package com.solrelor.register.components.objects.account;

import java.util.Collections;
import java.util.List;

public class ExtStaffTO extends StaffTO {

    protected List<AccessStoreTO> access_list;

    public List<AccessStoreTO> getAccess_list() {
        return access_list == null ? Collections.<AccessStoreTO>emptyList() : access_list;
    }
}
