/*
 * Contract for a screen that swaps its displayed image for a supplied Bitmap.
 */
package com.solrelor.register.ui.viewimpl.nomenclature;

import android.graphics.Bitmap;

import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Интерфейс для выбора изображений
 */
public interface ImagePickerView extends BaseView {

    void changeImage(Bitmap bitmap);
}
