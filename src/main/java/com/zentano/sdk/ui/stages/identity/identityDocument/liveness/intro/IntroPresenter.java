/*
 * Fetches the list of liveness actions through a LivenessActionsTask and hands the result to the
 * view.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.intro;

import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.task.LivenessActionsTask;

import java.util.ArrayList;
import java.util.List;

public class IntroPresenter extends BasePresenter<IntroPresenter.IntroView> {

	public interface IntroView extends BaseView {

		void onActionsReady(List<LivenessActionType> actions);
	}

	public void requestActions()
	{
		// The task is built with an empty list, and its result list is passed unchanged to
		// onActionsReady.
		executeWithCancel(new LivenessActionsTask(new ArrayList<LivenessActionType>()),
				(List<LivenessActionType> actions) -> getView().onActionsReady(actions));
	}

	public void onStartClicked() {
		requestActions();
	}

}
