/*
 * Shows the picture whose path arrives under KEY_PATH and hands both buttons to PreviewPresenter.
 * The presenter calls showImage to display the file. When the picture is kept, it calls
 * showUploaded, which returns RESULT_OK and closes the screen. Retake goes to the presenter's
 * onCancel.
 */
package com.zentano.sdk.ui.base.simplescan.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.magnifierView.MagnifierView;

/** The picture just taken: keep it (its file goes back as the result's data) or take another. */
public class SimplePreviewActivity extends BaseActivity implements PreviewPresenter.PreviewView {

    private PreviewPresenter presenter;
    private MagnifierView imageView;
    private SmartButton confirmButton;
    private SmartButton retakeButton;

    public static Intent createIntent(Context context, int orientation, String path) {
        Intent intent = new Intent(context, SimplePreviewActivity.class);
        intent.putExtra("KEY_ORIENTATION", orientation);
        intent.putExtra("KEY_PATH", path);
        return intent;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_preview;
    }

    @Override
    protected void setupViews() {
        imageView = findViewById(R.id.idntMagnifierView);
        confirmButton = findViewById(R.id.idntBtnConfirm);
        retakeButton = findViewById(R.id.idntBtnRetake);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_preview;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The path comes straight from the intent, so a start without createIntent gives the
        // presenter null.
        return presenter = new PreviewPresenter(getIntent().getStringExtra("KEY_PATH"));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Uses the buttons that setupViews found, so that lookup must run before this method.
        ViewUtils.setOnClickListener(confirmButton, v -> presenter.onConfirm());
        ViewUtils.setOnClickListener(retakeButton, v -> presenter.onCancel());
    }

    @Override
    public void showImage(String imagePath) {
        imageView.setFileImage(imagePath);
    }

    @Override
    public void showUploaded(String imagePath) {
        // The path is parsed as a Uri; a bare file path becomes a Uri with no scheme, only a path.
        setResult(RESULT_OK, new Intent().setData(Uri.parse(imagePath)));
        // finish follows setResult so the caller receives RESULT_OK with the Uri.
        finish();
    }
}
