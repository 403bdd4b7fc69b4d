/*
 * Hosts the rating screen. It reads the stage ids and starting rating from its launch intent into
 * a FeedbackPresenter. It then wires the rating bar, comment field and submit button to that
 * presenter, and renders what the presenter pushes back through FeedbackView. Rating changes and
 * comment text reach the presenter as the user edits, and submit hands them on. Once the
 * presenter's task completes, closeWithResult returns the rating to the caller and finishes the
 * screen. The support label is shown or hidden in restoreState.
 */
package com.zentano.sdk.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartRatingBar;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.verification.ValidationError;
import com.zentano.sdk.verification.ValidationRules;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements FeedbackPresenter.FeedbackView {

    private SmartTextView supportLabel;
    private SmartTextView ratingCounter;
    private SmartRatingBar ratingBar;
    private SmartEditText commentInput;
    private SmartButton submitButton;
    private FeedbackPresenter presenter;

    /**
     * Passes the rating and the constant 5 as format arguments to the counter string, so rating 3
     * formats with 3 and 5.
     */
    private void updateRatingCounter(int rating) {
        ratingCounter.setFormattedText(R.string.zn__rating_counter, rating, 5);
    }

    @Override
    protected void setupViews() {
        supportLabel = findViewById(R.id.idntSupportLabel);
        ratingBar = findViewById(R.id.idntRatingBar);
        ratingCounter = findViewById(R.id.idntRatingCounter);
        commentInput = findViewById(R.id.idtnRatingComment);
        submitButton = findViewById(R.id.idtnBtnSubmit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_feedback;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_feedback;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Missing extras give a null stage list and a starting rating of 0. The field keeps the
        // presenter so the listeners in onResume can call it directly.
        presenter = new FeedbackPresenter(getIntent().getStringArrayListExtra("KEY_STAGE_ID"), getIntent().getIntExtra("KEY_DEFAULT_VALUE", 0));
        return presenter;
    }

    @Override
    public void showRating(int rating) {
        // Called when the presenter refreshes after state handling; the counter is updated with
        // the same value so label and bar agree.
        ratingBar.setRating(rating, false);
        updateRatingCounter(rating);
    }

    @Override
    public void closeWithResult(int rating) {
        Intent result = new Intent();
        // The caller reads the chosen rating back under KEY_RESULT_VALUE.
        result.putExtra("KEY_RESULT_VALUE", rating);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        setBackButtonVisible(true);
        // Listeners are attached on every resume. The click is tracked before onSubmit runs, so it
        // is counted even when validation then fails.
        submitButton.setOnClickListener(view -> {
            getTracker().trackEvent(TrackerEvent.NEXT_BUTTON);
            presenter.onSubmit();
        });
        // Each change updates the presenter before the counter label; the start and finish
        // callbacks do nothing.
        ratingBar.setCallbacks(new SmartRatingBar.RatingCallbacks() {
            @Override
            public void onRatingChanged(int rating) {
                presenter.setRating(rating);
                updateRatingCounter(rating);
            }

            @Override
            public void onRatingStarted() {

            }

            @Override
            public void onRatingFinished() {

            }
        });
        commentInput.setOnTextChangedListener(s -> presenter.setComment(s));
        // Losing focus triggers a validation that may show its error, while typing only stores the
        // text.
        commentInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) presenter.onCommentFocusLost();
        });
    }

    public static Intent createIntent(Context context, RequestSource requestSource, int defaultValue, List<String> stageIds) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        intent.putExtra("KEY_DEFAULT_VALUE", defaultValue);
        // The list is copied into an ArrayList so it can be stored as an extra whatever List type
        // the caller passed.
        intent.putExtra("KEY_STAGE_ID", new ArrayList<>(stageIds));
        return intent;
    }

    @Override
    protected void restoreState(Bundle bundle) {
        commentInput.setRules(ValidationRules.limitedTextRules());
        new Intent().setAction("com.example.sdk.support");
        // The support text is rendered as HTML and shown only when support is enabled; otherwise
        // the label is GONE and takes no space.
        if (ViewUtils.isSupportEnabled(this)) {
            ViewUtils.setHtmlText(R.string.zn__feedback_support_text, supportLabel);
            supportLabel.setVisibility(View.VISIBLE);
        } else {
            supportLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(ActionType.DocumentField field, ValidationError error) {
        // The message comes from eventLogger for the given field and error, and then the keyboard
        // is hidden.
        commentInput.setError(eventLogger.getValidationMessage(field, error));
        ViewUtils.hideKeyboard(this);
    }

}
