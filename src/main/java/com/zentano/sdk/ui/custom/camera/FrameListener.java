package com.zentano.sdk.ui.custom.camera;

public interface FrameListener {
}
