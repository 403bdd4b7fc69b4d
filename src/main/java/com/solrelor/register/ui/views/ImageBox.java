/*
 * A compound photo box that inflates its layout into itself and switches between a shown photo
 * with a delete button and an add-photo placeholder. Callers set the photo with setBitmap, choose
 * edit mode with setEdit and register listeners. A delete click notifies its listener and then
 * resets to the placeholder, while an add click only forwards to the upload listener. The progress
 * bar is shown and hidden on request, apart from the photo state.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;

public class ImageBox extends LinearLayout {

    @BindView(R.id.photoView)
    ImageView mPhotoView;

    @BindView(R.id.addPhotoView)
    LinearLayout mAddPhotoView;

    @BindView(R.id.btnDeletePhoto)
    Button mBtnDeletePhoto;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    private OnClickListener mOnDeleteListener;
    private OnClickListener mOnUploadListener;

    public ImageBox(Context context) {
        this(context, null);
    }

    public ImageBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, and binding must
        // come after it so the ids can be found.
        inflate(context, R.layout.view_image_box, this);
        ButterKnife.bind(this, this);
    }

    public void showProgress() {
        mProgress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        mProgress.setVisibility(GONE);
    }

    public void setBitmap(Bitmap photoBitmap) {
        // A null bitmap changes nothing, so it does not bring back the placeholder.
        if (photoBitmap != null) {
            mPhotoView.setImageBitmap(photoBitmap);
            mAddPhotoView.setVisibility(GONE);
            mBtnDeletePhoto.setVisibility(VISIBLE);
        }
    }

    public void setEdit(boolean isEdit) {
        mPhotoView.setClickable(isEdit);

        // Turning edit mode on only restores clickability and shows neither the delete button nor
        // the placeholder again.
        if (!isEdit) {
            mBtnDeletePhoto.setVisibility(GONE);
            mAddPhotoView.setVisibility(GONE);
        }
    }

    public void setOnUploadListener(OnClickListener listener) {
        mOnUploadListener = listener;
    }

    public void setOnDeleteListener(OnClickListener listener) {
        mOnDeleteListener = listener;
    }

    @OnClick(R.id.btnDeletePhoto)
    public void onViewClicked(View view) {
        // The listener runs before the local reset, so the photo view still holds the old image
        // when it is called.
        if (mOnDeleteListener != null) {
            mOnDeleteListener.onClick(view);
        }

        mPhotoView.setImageBitmap(null);
        mAddPhotoView.setVisibility(VISIBLE);
        mBtnDeletePhoto.setVisibility(GONE);
    }

    @OnClick(R.id.addPhotoView)
    public void onAddPhotoViewClicked(View view) {
        if (mOnUploadListener != null) {
            mOnUploadListener.onClick(view);
        }
    }
}
