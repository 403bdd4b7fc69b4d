/*
 * Pair of a value id and a level id used as the values of Good's properties map. The fields are
 * package-private and set only through Builder, which copies both into a new instance on build().
 */
package com.solrelor.register.components.objects.upload;

public class Properties {
    long value_id;
    int level_id;

    private Properties(Builder builder) {
        value_id = builder.value_id;
        level_id = builder.level_id;
    }

    public static final class Builder {
        private long value_id;
        private int level_id;

        public Builder value_id(long val) {
            value_id = val;
            return this;
        }

        public Builder level_id(int val) {
            level_id = val;
            return this;
        }

        public Properties build() {
            return new Properties(this);
        }
    }

}
