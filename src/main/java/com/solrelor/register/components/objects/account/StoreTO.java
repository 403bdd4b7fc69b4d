/*
 * Transfers a store's id, names, description and address, and converts them into dao Store objects
 * through Store.Builder. convert maps a whole list. Equality and hashing depend on the id alone,
 * so two StoreTO objects with the same id but different names count as equal in sets and maps.
 */
package com.solrelor.register.components.objects.account;

import android.text.TextUtils;

import com.solrelor.register.dao.Store;

import java.util.ArrayList;
import java.util.List;

public class StoreTO {
    private long id;
    private String store_name_full;
    private String store_name_short;
    private String store_description;
    private String store_address;

    public StoreTO(){}

    public StoreTO(long id){
        this.id = id;
    }

    public StoreTO(long id, String store_name_full, String store_name_short,
                   String store_description, String store_address) {
        this.id = id;
        this.store_name_full = store_name_full;
        this.store_name_short = store_name_short;
        this.store_description = store_description;
        this.store_address = store_address;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStore_name_full() {
        return store_name_full;
    }

    public void setStore_name_full(String store_name_full) {
        this.store_name_full = store_name_full;
    }

    public String getStore_name_short() {
        return store_name_short;
    }

    public void setStore_name_short(String store_name_short) {
        this.store_name_short = store_name_short;
    }

    public String getStore_description() {
        return store_description;
    }

    public void setStore_description(String store_description) {
        this.store_description = store_description;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    /**
     * Copies each field into a new Store and always sets allow to true, whatever the source data
     * holds.
     */
    public Store toStore() {
        return new Store.Builder()
                .id(getId())
                .store_name_short(getStore_name_short())
                .store_name_full(getStore_name_full())
                .store_address(getStore_address())
                .store_description(getStore_description())
                .allow(true)
                .build();
    }

    /**
     * Returns a new ArrayList in input order; a null or empty input gives an empty list rather
     * than null. A null element in the list throws NullPointerException when toStore is called on
     * it.
     */
    public static List<Store> convert(List<StoreTO> storeTO) {
        List<Store> stores = new ArrayList<>();
        if (storeTO != null && !storeTO.isEmpty()) {
            for (StoreTO store : storeTO) {
                stores.add(store.toStore());
            }
        }
        return stores;
    }

    @Override
    public String toString(){
        // Uses the full name only, returning "" when it is null or empty; the short name is never
        // used as a fallback.
        return TextUtils.isEmpty(store_name_full) ? "" : store_name_full;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreTO storeTO = (StoreTO) o;
        return id == storeTO.id;
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR of its high and low halves, matching Long.hashCode;
     * for id 4294967297 (high half 1, low half 1) the halves cancel and the hash is 0.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
