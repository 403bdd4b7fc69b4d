package com.solrelor.register.dao;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Store {
    @Id
    private long id;
    private String store_name_full;
    private String store_name_short;
    private String store_description;
    private String store_address;
    private boolean allow;




    @Generated(hash = 1402216115)
    public Store() {
    }

    @Generated(hash = 419039736)
    public Store(long id) {
        this.id = id;
    }

    @Generated(hash = 954236512)
    public Store(long id, String store_name_full, String store_name_short,
            String store_description, String store_address, boolean allow) {
        this.id = id;
        this.store_name_full = store_name_full;
        this.store_name_short = store_name_short;
        this.store_description = store_description;
        this.store_address = store_address;
        this.allow = allow;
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

    public boolean getAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public synchronized void insertOrReplace(){
        Stores.mDaoHelper.insertOrReplace(this);
    }
    public synchronized void update(){
        Stores.mDaoHelper.update(this);
    }
    @Override
    public String toString() {
        if (TextUtils.isEmpty(store_name_full)) {
            return "";
        } else {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(store_name_full, Html.FROM_HTML_MODE_LEGACY).toString()
                    : Html.fromHtml(store_name_full).toString();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Store store = (Store) o;

        return id == store.id;

    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public static final class Builder {
        private long id;
        private String store_name_full;
        private String store_name_short;
        private String store_description;
        private String store_address;
        private boolean allow = true;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder store_name_full(String val) {
            store_name_full = val;
            return this;
        }

        public Builder store_name_short(String val) {
            store_name_short = val;
            return this;
        }

        public Builder store_description(String val) {
            store_description = val;
            return this;
        }

        public Builder store_address(String val) {
            store_address = val;
            return this;
        }

        public Builder allow(boolean val) {
            allow = val;
            return this;
        }

        public Store build() {
            return new Store(this);
        }
    }

    private Store(Builder builder) {
        setId(builder.id);
        setStore_name_full(builder.store_name_full);
        setStore_name_short(builder.store_name_short);
        setStore_description(builder.store_description);
        setStore_address(builder.store_address);
        setAllow(builder.allow);
    }
}
