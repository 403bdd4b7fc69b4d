/*
 * Outgoing request body for creating a category. It can be assembled only through its Builder,
 * because the constructor is private, and it exposes no getters.
 */
package com.solrelor.register.components.objects.categories;

public class AddCategoryOutTO {

    protected String name;
    protected Long level_id;
    protected int ves;

    private AddCategoryOutTO(Builder builder) {
        name = builder.name;
        level_id = builder.level_id;
        ves = builder.ves;
    }

    /**
     * Values that are never set keep their defaults: name and level_id stay null and ves stays 0.
     * Each setter returns the builder so calls can be chained.
     */
    public static final class Builder {
        protected String name;
        protected Long level_id;
        protected int ves;

        public Builder() {
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder levelId(Long val) {
            level_id = val;
            return this;
        }

        public Builder ves(int val) {
            ves = val;
            return this;
        }

        public AddCategoryOutTO build() {
            return new AddCategoryOutTO(this);
        }
    }
}
