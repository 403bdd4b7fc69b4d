/*
 * Shows one product photo in the nomenclature detail form and lets the user pick a replacement.
 * setData draws the stored value, which may be a URL or file path String, a Bitmap, or null, and
 * records whether an image is shown in hasImage. An ImagePickerPresenter, attached only while the
 * view is on a window, hands picked images to changeImage, which writes the Bitmap into the shared
 * nomenclatureDetail, flags it changed and tells the change listener. deleteImage clears the
 * picture. setData, changeImage and deleteImage each end by calling the optional
 * NomenclatureDetailPhotoListener.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PictureType;
import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.dao.Products;
import com.solrelor.register.ui.presenters.nomenclature.ImagePickerPresenter;
import com.solrelor.register.ui.viewimpl.nomenclature.ImagePickerView;
import com.solrelor.register.ui.views.UrlImageView;
import com.privevex.common.ui.views.customfont.LinkableTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.io.File;

public class NomenclatureDetailPhotoItemView extends NomenclatureDetailItemView<Object> implements ImagePickerView {

    @BindView(R.id.image_view)
    UrlImageView imageView;

    @BindView(R.id.text_link_load_image)
    LinkableTextView textLinkLoadImage;

    @BindView(R.id.no_image_layout)
    LinearLayout noImageLayout;

    /**
     * Created per view instance; its only call here is pickImage from triggerChangeImage, and it
     * is attached and detached with the window lifecycle below.
     */
    private ImagePickerPresenter pickerPresenter = new ImagePickerPresenter();

    private NomenclatureDetailPhotoListener listener;

    /**
     * Gates picking: when Util.isMobile() is false, taps start the picker only while this is
     * false, so a shown image cannot be replaced by tapping.
     */
    private boolean hasImage = false;

    public NomenclatureDetailPhotoItemView(Context context) {
        this(context, null);
    }

    public NomenclatureDetailPhotoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NomenclatureDetailPhotoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the bound ids among the inflated children and would fail on an empty view.
        inflate(context, R.layout.item_nomenclature_detail_photo, this);
        unbinder = ButterKnife.bind(this, this);

        // The link follows the same rule as onImageClicked: on mobile it always opens the picker,
        // otherwise only when no image is shown.
        textLinkLoadImage.setLinkableText(Util.getString(R.string.link_load_photo), v -> {
            if (Util.isMobile() || !hasImage) {
                triggerChangeImage();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pickerPresenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter drops its reference to this view before the view leaves the window.
        pickerPresenter.detachView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setData(NomenclatureDetail<Object> nomenclatureDetail) {
        super.setData(nomenclatureDetail);

        Object value = nomenclatureDetail.getValue();

        // A String is classified by Products.getPictureType: URL loads through imageView.setUrl,
        // FILE is turned into a file Uri, and NULL shows the placeholder. A file that fails to
        // load is only logged and hasImage keeps its previous value.
        if (value instanceof String) {
            String path = (String) value;
            PictureType pictureType = Products.getPictureType(path);

            switch (pictureType) {
                case URL:
                    imageView.setUrl(path);
                    hasImage = true;
                    break;
                case FILE:
                    try {
                        File pictureFile = new File(path);
                        Uri uri = Uri.fromFile(pictureFile);
                        imageView.setImageURI(uri);
                        hasImage = true;
                    } catch (Exception ex) {
                        AppLogger.error("ex = " + ex);
                    }
                    break;
                case NULL:
                    noImageLayout.setVisibility(View.VISIBLE);
                    hasImage = false;
                    break;
            }
        }

        // A Bitmap value, such as one stored earlier by changeImage, is shown directly and the
        // placeholder is hidden.
        if (value instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) value);
            noImageLayout.setVisibility(View.GONE);
            hasImage = true;
        }

        // A null value shows the placeholder but leaves hasImage as it was.
        if (value == null) {
            noImageLayout.setVisibility(View.VISIBLE);
        }

        if (listener != null) {
            listener.onImageChanged();
        }
    }

    @Override
    public NomenclatureDetail<Object> getData() {
        return nomenclatureDetail;
    }

    @Override
    public void changeImage(Bitmap bitmap) {
        // A null bitmap shows the placeholder without touching the stored value, so the detail
        // keeps its previous picture.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            noImageLayout.setVisibility(View.GONE);

            nomenclatureDetail.setValue(bitmap);

            // getData(bitmap) stores the bitmap again and sets the changed flag, so the listener
            // always receives a detail already marked as edited.
            if (onNomenclatureChangeListener != null) {
                onNomenclatureChangeListener.onNomenclatureChanged(getData(bitmap));
            }

            hasImage = true;
        } else {
            noImageLayout.setVisibility(View.VISIBLE);
            hasImage = false;
        }

        if (listener != null) {
            listener.onImageChanged();
        }
    }

    public void setNomenclatureDetailPhotoListener(NomenclatureDetailPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the value into the shared detail and flags it changed, then returns that same object
     * rather than a new one.
     */
    NomenclatureDetail<Object> getData(Bitmap newVolue) {
        nomenclatureDetail.setValue(newVolue);
        nomenclatureDetail.setChanged(true);

        return nomenclatureDetail;
    }

    @OnClick(R.id.no_image_layout)
    public void onImageClicked() {
        if (Util.isMobile() || !hasImage) {
            triggerChangeImage();
        }
    }

    public void triggerChangeImage() {
        pickerPresenter.pickImage();
    }

    /**
     * Both image setters are cleared so neither a URI nor a bitmap stays on screen.
     */
    public void deleteImage() {
        imageView.setImageURI(null);
        imageView.setImageBitmap(null);

        // An empty String is stored instead of null, and the changed flag is set, so the deletion
        // counts as an edit of the detail.
        nomenclatureDetail.setValue("");
        nomenclatureDetail.setChanged(true);

        noImageLayout.setVisibility(VISIBLE);
        hasImage = false;

        if (listener != null) {
            listener.onImageChanged();
        }
    }

    public boolean hasImage() {
        return hasImage;
    }
}
