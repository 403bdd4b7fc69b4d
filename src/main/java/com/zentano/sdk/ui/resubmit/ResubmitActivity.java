/*
 * Lets the user pick which verification stages to redo. The stage list from the launch intent goes
 * to a ResubmitPresenter, and a ResubmitAdapter shows it as checkboxes. Selection changes flow
 * from the adapter to the presenter, which answers with button state, warnings and checkbox state.
 * Submitting runs the presenter's task, and onDossierReady hands the resulting dossier back to the
 * caller and finishes. The adapter is created in restoreState, and setItems, setSelectedItems and
 * onResume dereference it.
 */
package com.zentano.sdk.ui.resubmit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.dialog.MessageDialogFragment;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.imaging.SpacingDecorationFactory;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartTextView;

import java.util.ArrayList;
import java.util.List;

public class ResubmitActivity extends BaseActivity implements ResubmitPresenter.ResubmitView {

    private RecyclerView stageList;
    private SmartButton submitButton;
    private SmartTextView tipsLabel;
    private ResubmitPresenter presenter;
    private ResubmitAdapter adapter;

    public static Intent createIntent(Context context, RequestSource requestSource, List<StageInfo> stages) {
        Intent intent = new Intent(context, ResubmitActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        // Copied into an ArrayList so the list can be stored as a Serializable extra;
        // createPresenter reads it back with an unchecked cast.
        intent.putExtra("KEY_STAGES", new ArrayList<>(stages));
        return intent;
    }

    @Override
    protected void setupViews() {
        stageList = findViewById(R.id.idntRvStageList);
        submitButton = findViewById(R.id.idtnBtnResubmit);
        tipsLabel = findViewById(R.id.idntTvTips);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_resubmit;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_resubmit;
    }

    @Override
    protected BasePresenter createPresenter() {
        List<StageInfo> stages = (List<StageInfo>) getIntent().getSerializableExtra("KEY_STAGES");
        presenter = new ResubmitPresenter(stages);
        return presenter;
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void setSelectedItems(List<StageInfo> list) {
        // Applies the presenter's selection to the adapter, which rebinds only rows whose checked
        // state changes.
        adapter.updateSelection(list);
    }

    @Override
    public void setItems(List<StageInfo> items) {
        adapter.setItems(items);
    }

    @Override
    public void onResume() {
        super.onResume();
        getTracker().setStep("RESUBMIT_STEP");
        // Selection changes from the adapter go straight to the presenter, which decides on
        // warnings and the button state.
        adapter.setListener(list -> presenter.setSelected(list));
        submitButton.setOnClickListener(v -> {
            // The presenter's submit runs before the event is tracked.
            presenter.submit();
            getTracker().trackEvent(TrackerEvent.RESUBMIT_STAGES);
        });
    }

    @Override
    public void showWarning(List<ResubmitReason> reasons) {
        StringResolver resolver = new StringResolver(this);
        // A null or empty list shows no dialog; the presenter passes null when nothing is
        // selected.
        if (reasons == null || reasons.isEmpty()) return;

        StringBuilder builder = new StringBuilder();

        for (ResubmitReason reason : reasons) {
            builder.append(resolver.getString(SpacingDecorationFactory.getNameRes(reason)));
            // Separators go only between names, so reasons A, B and C give "A, B, C" after each
            // name is resolved.
            if (reasons.indexOf(reason) != (reasons.size() - 1)) {
                builder.append(", ");
            }
        }

        MessageDialogFragment dialog = new MessageDialogFragment();
        // The dialog can be cancelled, and OK only dismisses it, so it informs without changing
        // the selection.
        dialog.setCancelable(true);
        dialog.setTitle(R.string.zn__dialog_title_warning);
        dialog.setMessage(R.string.zn__resubmit_warning, builder.toString());
        dialog.setPositiveButton(R.string.zn__dialog_button_ok, (d, which) -> dialog.dismiss());
        dialog.setWarningType();
        showDialog(dialog);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        setBackButtonVisible(true);
        // Creates the list's layout and the adapter that the view methods and onResume use;
        // setHasFixedSize tells RecyclerView that content changes do not alter its own size.
        stageList.setLayoutManager(new LinearLayoutManager(this));
        stageList.setHasFixedSize(true);
        adapter = new ResubmitAdapter();
        stageList.setAdapter(adapter);
        // The tip is formatted with the submit button's current text.
        tipsLabel.setFormattedText(R.string.zn__resubmit_tips_dynamic, submitButton.getText());
    }

    @Override
    public void onDossierReady(Dossier dossier) {
        Intent data = new Intent();
        // The caller reads the dossier back under EXTRAS_DOSSIER.
        data.putExtra("EXTRAS_DOSSIER", dossier);
        setResult(RESULT_OK, data);
        finish();
    }

}
