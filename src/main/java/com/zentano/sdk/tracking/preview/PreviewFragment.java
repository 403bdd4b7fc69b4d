/*
 * Abstract activity that shows a captured image in a MagnifierView and lets the user confirm or
 * retake it, with each choice tracked before the subclass's onConfirm or onRetake runs. The views
 * are bound in setupViews; restoreState then shows the back button and ties the magnifier's
 * loading callbacks to the activity's loading indicator. PreviewView callers supply the image path
 * and optional edge points.
 */
package com.zentano.sdk.tracking.preview;

import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.magnifierView.MagnifierView;

public abstract class PreviewFragment extends BaseActivity implements PreviewView {

    private MagnifierView magnifierView;
    private SmartButton confirmButton;
    private SmartButton retakeButton;

    @Override
    protected void setupViews() {
        magnifierView = findViewById(R.id.idntMagnifierView);
        confirmButton = findViewById(R.id.idntBtnConfirm);
        retakeButton = findViewById(R.id.idntBtnRetake);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_preview;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_preview;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setBackButtonVisible(true);
        // Uses magnifierView, so setupViews must already have bound it when restoreState runs.
        magnifierView.setCallback(new MagnifierView.MagnifierListener() {
            @Override
            public void onLoadingStarted() {
                setLoadingVisible(true);
            }

            @Override
            public void onLoadingFinished() {
                setLoadingVisible(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the tracking step on every resume, so returning to this screen marks it again.
        getTracker().setStep("DOCUMENT_SCAN_RESULT");

        // Listeners are reassigned on each resume; setOnClickListener replaces the previous one,
        // so clicks are not reported twice.
        retakeButton.setOnClickListener(view -> {
            getTracker().trackEvent(TrackerEvent.RE_TAKE_PHOTO_BUTTON);
            onRetake();
        });
        confirmButton.setOnClickListener(view -> {
            getTracker().trackEvent(TrackerEvent.ITS_READABLE_BUTTON);
            onConfirm();
        });
    }


    protected abstract void onConfirm();

    protected abstract void onRetake();

    @Override
    public void showImage(String imagePath) {
        magnifierView.setFileImage(imagePath);
    }

    @Override
    public void showImageWithEdges(String imagePath, float[] edges) {
        magnifierView.setFileImageWithEdges(imagePath, edges);
    }

}
