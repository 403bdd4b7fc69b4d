/*
 * Connects an ImageBox's fields and click handlers to views found under a source view, and undoes
 * that in unbind. The constructor looks up the photo view, placeholder, delete button and progress
 * bar by id, failing at once if any required view is missing. It routes clicks on the placeholder
 * and the delete button to onAddPhotoViewClicked and onViewClicked through debouncing listeners.
 * References to those two clickable views are kept separately so unbind can remove their listeners
 * after clearing the target's fields.
 */
package com.solrelor.register.ui.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;

public class ImageBox_ViewBinding implements Unbinder {
    private ImageBox target;

    private View viewAddPhotoView;
    private View viewBtnDeletePhoto;

    @UiThread
    public ImageBox_ViewBinding(ImageBox target) {
        // Uses the box itself as the root in which the ids are searched.
        this(target, target);
    }

    @UiThread
    public ImageBox_ViewBinding(final ImageBox target, View source) {
        this.target = target;

        View view;
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.addPhotoView, "field 'mAddPhotoView' and method 'onAddPhotoViewClicked'");
        target.mAddPhotoView = Utils.castView(view, R.id.addPhotoView, "field 'mAddPhotoView'", LinearLayout.class);
        viewAddPhotoView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddPhotoViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDeletePhoto, "field 'mBtnDeletePhoto' and method 'onViewClicked'");
        target.mBtnDeletePhoto = Utils.castView(view, R.id.btnDeletePhoto, "field 'mBtnDeletePhoto'", Button.class);
        viewBtnDeletePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageBox target = this.target;
        // Clearing target first makes a second unbind fail with this exception rather than run
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
        target.mAddPhotoView = null;
        target.mBtnDeletePhoto = null;
        target.mProgress = null;

        viewAddPhotoView.setOnClickListener(null);
        viewAddPhotoView = null;
        viewBtnDeletePhoto.setOnClickListener(null);
        viewBtnDeletePhoto = null;
    }
}
