package com.solrelor.register.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

@Entity
public class IboxPaymentProduct {

    @Id(autoincrement = true)
    private long id;

    @NotNull
    private String code;

    @NotNull
    private String title;

    @NotNull
    private boolean is_enabled;

    @NotNull
    private String product_json;

    @Generated(hash = 744245445)
    public IboxPaymentProduct() {
    }

    public IboxPaymentProduct(long id) {
        this.id = id;
    }

    @Generated(hash = 1184929994)
    public IboxPaymentProduct(long id, @NotNull String code,
            @NotNull String title, boolean is_enabled,
            @NotNull String product_json) {
        this.id = id;
        this.code = code;
        this.title = title;
        this.is_enabled = is_enabled;
        this.product_json = product_json;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public boolean getIs_enabled() {
        return is_enabled;
    }

    public void setIs_enabled(boolean is_enabled) {
        this.is_enabled = is_enabled;
    }

    public String getProduct_json() {
        return product_json;
    }

    public void setProduct_json(String product_json) {
        this.product_json = product_json;
    }

    private IboxPaymentProduct(Builder builder) {
        setId(builder.id);
        setCode(builder.code);
        setTitle(builder.title);
        setIs_enabled(builder.is_enabled);
        setProduct_json(builder.product_json);
    }

    public static final class Builder {
        private long id;
        private String code;
        private String title;
        private boolean is_enabled;
        private String product_json;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder is_enabled(boolean val) {
            is_enabled = val;
            return this;
        }

        public Builder product_json(String val) {
            product_json = val;
            return this;
        }

        public IboxPaymentProduct build() {
            return new IboxPaymentProduct(this);
        }
    }
}
