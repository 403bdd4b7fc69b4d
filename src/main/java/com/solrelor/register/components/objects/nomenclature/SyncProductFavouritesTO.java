/*
 * Pairs a storage id with a list of ProductFavouriteTO entries, built through the nested Builder;
 * the list reference is stored as given, and a builder that never calls favoriteProducts leaves it
 * null.
 */
package com.solrelor.register.components.objects.nomenclature;

import java.util.List;

public class SyncProductFavouritesTO {

    protected List<ProductFavouriteTO> favoriteProducts;

    protected long storage_id;

    private SyncProductFavouritesTO(final Builder builder) {
        favoriteProducts = builder.favoriteProducts;
        storage_id = builder.storageId;
    }

    public static final class Builder {

        private List<ProductFavouriteTO> favoriteProducts;
        private long storageId;

        public Builder() {
        }

        public Builder favoriteProducts(final List<ProductFavouriteTO> val) {
            favoriteProducts = val;
            return this;
        }

        /**
         * storageId stays 0 when this setter is not called.
         */
        public Builder storageId(final long val) {
            storageId = val;
            return this;
        }

        public SyncProductFavouritesTO build() {
            return new SyncProductFavouritesTO(this);
        }
    }
}
