/*
 * Keeps the stage list and the current selection for the resubmit screen and pushes both to the
 * view. On submit it starts a FetchVerificationTask for the first selected stage and delivers the
 * result to onDossierReady. The selection is written to and read back from a StateBundle.
 */
package com.zentano.sdk.ui.resubmit;

import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.task.FetchVerificationTask;

import java.util.ArrayList;
import java.util.List;

public class ResubmitPresenter extends BasePresenter<ResubmitPresenter.ResubmitView> {

    private List<StageInfo> stages;
    private List<StageInfo> selected = new ArrayList<>();

    public ResubmitPresenter(List<StageInfo> stages) {
        this.stages = stages;
    }

    private void refreshView() {
        // Items go to the view before the selection because the adapter matches the selection
        // against its current items.
        getView().setSubmitEnabled(!selected.isEmpty());
        getView().setItems(stages);
        getView().setSelectedItems(selected);
    }

    @Override
    public void restoreState(StateBundle stateBundle) {
        stateBundle.put("STATE_SELECTED", selected);
    }

    @Override
    public void saveState(StateBundle stateBundle) {
        super.saveState(stateBundle);
        if (stateBundle != null) {
            selected = (List<StageInfo>) stateBundle.get("STATE_SELECTED");
        }
        refreshView();
    }

    public void submit() {
        FetchVerificationTask verificationTask =
                new FetchVerificationTask(getView().getLocale(), selected.get(0).stageType, getView().getRequestSource().mode);
        executeWithCancel(verificationTask, v -> getView().onDossierReady(v));
    }

    public void setSelected(List<StageInfo> list) {
        selected = list;
        if (!list.isEmpty()) {
            // The warning lists the next stages of the first selected stage, which is the lowest
            // position because the adapter reports in list order.
            getView().showWarning(selected.get(0).nextStages);
            getView().setSubmitEnabled(true);
        } else {
            getView().showWarning(null);
            getView().setSubmitEnabled(false);
        }
    }

    interface ResubmitView extends BaseView {

        void onDossierReady(Dossier dossier);

        void showWarning(List<ResubmitReason> nextStages);

        void setSubmitEnabled(boolean enabled);

        void setItems(List<StageInfo> stages);

        void setSelectedItems(List<StageInfo> selected);
    }

}
