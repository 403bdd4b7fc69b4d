/*
 * Checks one face frame against the expected head position and reports the outcome as an
 * Observable. A match emits true and completes. A position listed in wrongActions fails the stream
 * with a ScenarioException. Any other position completes without emitting, so the caller can try
 * again on a later frame.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection;

import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.model.enums.LivenessError;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.FacePosition;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessFace;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.errors.ScenarioException;

import io.reactivex.Observable;

import java.util.List;

public class ActionCheck
{
	private FacePosition expectedAction;
	private boolean mirrored;
	private List<FacePosition> wrongActions;

	public ActionCheck(FacePosition expectedAction, boolean mirrored, LivenessFace face, List<FacePosition> wrongActions)
	{
		this.expectedAction = expectedAction;
		this.mirrored = mirrored;
		this.wrongActions = wrongActions;
	}

	public Observable<Boolean> checkAction(LivenessFace face)
	{
		return Observable.create(emitter -> {
			// The position is read with the mirroring flag given at construction, so front-camera
			// frames compare the same way as unmirrored ones.
			final FacePosition action = face.getPosition(mirrored);

			if (emitter.isDisposed())
				return;

			if (action == expectedAction)
			{
				Logger.log(this, "SUCCESS ACTION: need = " + expectedAction);
				emitter.onNext(true);
			}
			else
			{
				if (wrongActions.contains(action))
				{
					Logger.log(this, "WRONG ACTION: need = " + expectedAction + ", actual = " + action);
					// Observable.create routes an exception thrown in its body to onError, so
					// subscribers receive WRONG_ACTION as a stream error.
					throw new ScenarioException(LivenessError.WRONG_ACTION);
				}
			}
			// Reached after a match, and also when the position is neither expected nor listed as
			// wrong, in which case the stream completes empty.
			emitter.onComplete();
		});
	}
}
