/*
 * Holds the feedback screen's rating and optional comment, validates them, and sends them with the
 * stage ids in an AttachmentTask. When the task completes, it tells the view to close. The view
 * feeds edits in through setRating, setComment and onCommentFocusLost. State is written to and
 * read back from a StateBundle, after which the view is redrawn.
 */
package com.zentano.sdk.ui.feedback;

import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.task.AttachmentTask;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationError;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackPresenter.FeedbackView> {

    private int rating;
    private String comment;
    private final List<String> stageIds;

    FeedbackPresenter(List<String> stageIds, int defaultValue) {
        this.rating = defaultValue;
        this.stageIds = stageIds;
    }

    /**
     * Shows the rating, drops the comment if the rating is above 4, then validates with the
     * handleError flag set.
     */
    private void refreshView() {
        getView().showRating(rating);
        resetCommentIfHighRating();
        validate(true);
    }

    private void sendFeedback() {
        // On completion the view closes with the rating held when the task was started.
        executeWithCancel(new AttachmentTask(getSessionId(), stageIds, rating, comment), v -> getView().closeWithResult(rating));
    }

    // A comment is only kept for ratings of 4 or lower.
    private void resetCommentIfHighRating() {
        // For example, rating 5 sets comment to null while rating 4 keeps it.
        comment = rating <= 4 ? comment : null;
    }

    /**
     * Writes the current rating and comment into the bundle under STATE_RATING and STATE_COMMENT;
     * saveState reads the same keys back.
     */
    @Override
    public void restoreState(StateBundle stateBundle) {
        stateBundle.put("STATE_RATING", rating);
        stateBundle.put("STATE_COMMENT", comment);
    }

    @Override
    public void saveState(StateBundle stateBundle) {
        super.saveState(stateBundle);
        // With a null bundle the constructor's values stay, but the view is still refreshed.
        if (stateBundle != null) {
            rating = (int) stateBundle.get("STATE_RATING");
            comment = (String) stateBundle.get("STATE_COMMENT");
        }
        refreshView();
    }

    public void onCommentFocusLost() {
        validate(true);
    }

    public void onSubmit() {
        // Validates with handleError false and sends only when no error comes back.
        if (validate(false)) {
            sendFeedback();
        }
    }

    public void setRating(int rating) {
        this.rating = rating;
        resetCommentIfHighRating();
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    private boolean validate(boolean handleError) {
        // A non-null ValidationError means the input is invalid; handleError is passed through
        // unchanged.
        ValidationError result = ProfileFieldMapper.limitedTextResult(rating, comment, handleError);
        if (result != null) {
            getView().showError(ActionType.DocumentField.FEEDBACK, result);
            return false;
        }
        return true;
    }

    public interface FeedbackView extends BaseView {

        void closeWithResult(int rating);

        void showError(ActionType.DocumentField field, ValidationError validationError);

        void showRating(int rating);

    }
}
