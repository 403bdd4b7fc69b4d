/*
 * Gson target whose "operations" array is read directly into DrawerOperation DAOs; the getter
 * returns that list as stored, null if absent.
 */
package com.solrelor.register.components.objects.fiscal;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.dao.DrawerOperation;

import java.util.List;

public class GetOperationsData {
    @SerializedName("operations") protected List<DrawerOperation> operations;

    public List<DrawerOperation> getDrawerOperations(){
        return operations;
    }
}
