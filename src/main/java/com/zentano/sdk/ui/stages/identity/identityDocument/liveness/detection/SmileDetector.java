/*
 * Detects a smile as a move from a neutral face to a smiling one, using the face's smiling
 * probability. The two flags persist across calls, so frames must be fed in order.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection;

import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessFace;

import io.reactivex.Observable;

public class SmileDetector
{
	boolean neutralSeen = false;
	boolean smileDetected = false;

	public Observable<Boolean> detectSmile(LivenessFace face)
	{
		return Observable.create(emitter -> {

			float smilingProb = face.getSmilingProbability();

			Logger.log(this, "SmilingProbability = " + smilingProb);

			// For example, 0.2 then 0.9 gives true. A following 0.5 resets both flags and gives
			// false until another neutral and smile pair is seen.
			if (smilingProb <= 0.3F)
			{
				neutralSeen = true;
			}

			if (smilingProb >= 0.8F && neutralSeen)
			{
				smileDetected = true;
			}

			if (smilingProb < 0.8F && smilingProb > 0.3F && smileDetected)
			{
				// reset
				neutralSeen = false;
				smileDetected = false;
			}

			if (emitter.isDisposed())
				return;

			emitter.onNext(smileDetected);
			emitter.onComplete();
		});

	}
}
