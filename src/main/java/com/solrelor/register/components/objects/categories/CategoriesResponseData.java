/*
 * Response payload for categories, holding the category list and a handbook section. Unlike
 * ServerGroupData, the getters return fields as stored, so either may be null.
 */
package com.solrelor.register.components.objects.categories;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponseData {
    @SerializedName("collection")
    protected List<CategoryTO> collection;

    /**
     * The JSON key is "handbooks" while the field is singular. Renaming the field leaves the
     * mapping intact; changing the annotation changes which key is read.
     */
    @SerializedName("handbooks")
    protected HandbookTO handbook;

    public void setCollection(List<CategoryTO> collection) {
        this.collection = collection;
    }

    public List<CategoryTO> getCollection() {
        return collection;
    }

    public void setHandbook(HandbookTO handbook) {
        this.handbook = handbook;
    }

    public HandbookTO getHandbook() {
        return handbook;
    }
}
