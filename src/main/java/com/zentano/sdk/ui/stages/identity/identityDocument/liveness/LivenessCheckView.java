/*
 * Screen contract the liveness presenter drives: it starts scenarios against it, asks it for
 * photos through takePicture, and ends on showResult, showFailure or finish.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.Camera;

import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.ui.custom.camera.FrameListener;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

public interface LivenessCheckView extends BaseView {

    void setProgress(int progress);

    void showAnimatedFrame(AnimatedFrameView.Frame frame);

    void showStatusMessage(FrameListener callback);

    void hideStatusMessage(FrameListener callback);

    void showScenario(FrameState scenarioState);

    /**
     * saveResult calls this with the updated stage once an attempt is stored; showFailure is used
     * instead when fewer than two actions passed.
     */
    void showResult(StageData stageData);

    void showFailure(StageData stageData);

    void showLoading();

    /**
     * The presenter passes callbacks that turn the captured bytes into an uploaded image id.
     */
    void takePicture(Camera.PictureCallback callback);

    PointF getFaceCenter();

    FrameState getCurrentScenario();

    boolean isScenarioActive();

    Context getContext();

    RectF getFrameBounds();

    void clearFrame();
}
