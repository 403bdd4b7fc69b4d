/*
 * Connects a view to the shared image picker singleton. pickImage first registers a callback that
 * passes the chosen bitmap to the view, then posts a bus event asking a subscriber to open the
 * picker screen.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.viewimpl.nomenclature.ImagePickerView;
import com.solrelor.register.utils.ImagePicker;
import com.privevex.common.ui.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

public class ImagePickerPresenter extends BasePresenter<ImagePickerView> {

    private ImagePicker imagePicker;

    public ImagePickerPresenter() {
        imagePicker = ImagePicker.getInstance();
    }

    @Override
    public void attachView(ImagePickerView baseView) {
        super.attachView(baseView);
    }

    public void pickImage() {
        // The listener is set before the event is posted, so a picked image cannot come back
        // before anyone is listening. It is removed only after a bitmap has reached an attached
        // view.
        imagePicker.setOnImagePickerListener(bitmap -> {
            if (baseView != null) {
                baseView.changeImage(bitmap);
                ImagePicker.getInstance().setOnImagePickerListener(null);
            }
        });
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_IMAGE_PICKER));
    }
}
