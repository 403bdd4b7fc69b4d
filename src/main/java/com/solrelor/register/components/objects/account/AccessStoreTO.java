/*
 * Per-storage access entry holding a storage id, its name and an allow flag, all read-only through
 * getters.
 */
package com.solrelor.register.components.objects.account;

/**
 * Crazy hardcore fields from backend. Sorry.
 */
public class AccessStoreTO {

    protected long storage_id;
    protected String storage_name;
    protected boolean allow;

    public long getStorage_id() {
        return storage_id;
    }

    public String getStorage_name() {
        return storage_name;
    }

    public boolean isAllow() {
        return allow;
    }

    @Override
    public String toString() {
        // Prints the name and the flag; for example, storage "A" with access allowed gives
        // "A:true", and a null name prints as "null".
        return getStorage_name() + ":" + isAllow();
    }
}
