/*
 * Classifies the brightness of cropped frames and smooths the result. Each call to detect measures
 * one frame, adds it to a window of the last three readings and returns the current stable value.
 * That value starts as UNKNOWN and changes only when all three readings agree. The window and the
 * stable value are shared across calls, so frames must be fed in capture order.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.RenderScript;

import com.zentano.sdk.imaging.ImageBrightness;
import com.zentano.sdk.imaging.ImageBrightness.Brightness;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.LinkedList;

public class ActionDetector
{
	private RenderScript renderScript;
	private LinkedList<Brightness> recentActions;
	private Brightness stableAction;

	private int frameCount = 0;

	public ActionDetector(Context context)
	{
		stableAction = Brightness.UNKNOWN;

		renderScript = RenderScript.create(context);
		recentActions = new LinkedList<>();
	}

	public Observable<Brightness> detect(Bitmap croppedImage)
	{
		// The measurement runs inside map, so it happens when the Observable is subscribed, not
		// when detect is called.
		return Observable.just(true)
			.map(ignored -> {
				frameCount++;
				addAction(ImageBrightness.detectBrightness(renderScript, croppedImage));
				updateStableAction();
				return stableAction;
			});
	}

	private void addAction(Brightness action)
	{
		recentActions.add(action);

		// Drops the oldest reading so the window never holds more than three.
		while (recentActions.size() > 3)
			recentActions.remove();
	}

	private void updateStableAction()
	{
		if (recentActions.size() < 3)
			// 3 frames of one action must be seen to change stable action
			return;

		Iterator<Brightness> it = recentActions.iterator();
		Brightness action = it.next();

		// Returns on the first reading that differs, leaving the previous stable value unchanged.
		// For example, the window A, A, B keeps the old value, and only a later window of B, B, B
		// switches it to B.
		while (it.hasNext())
		{
			if (action != it.next())
			{
				return;
			}
		}

		stableAction = action;
	}
}
