/*
 * Callback the photo item view calls after each change to its displayed image, whether set from
 * data, picked or deleted.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

public interface NomenclatureDetailPhotoListener {

    void onImageChanged();
}
