/*
 * Shows one categorization question as a list: position 0 is a header row holding the question
 * title, and each later position n shows answer n-1 as a check box with an optional sub-item
 * spinner. The adapter edits the selected flags on the Answer and AnswerOption objects it was
 * given in place, and after each change it reports the whole answers list to the
 * OnAnswersChangedListener. In single-select mode, checking one answer clears every other answer
 * and its sub-items, then rebinds all rows. Until setQuestions is called, getItemCount is zero, so
 * no rows are created or bound.
 */
package com.zentano.sdk.ui.stages.questions;

import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.Answer;
import com.zentano.sdk.dto.AnswerOption;
import com.zentano.sdk.dto.CategorizationAnswers;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.SelectionMode;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.ui.stages.StageFragment;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CategorizationAnswers questions;
    private OnAnswersChangedListener listener;
    private ActionType.DocumentField questionKey;
    /**
     * Receives each answer's sub-item spinner through registerField, keyed by questionKey combined
     * with the answer id.
     */
    private StageFragment stageListener;
    /**
     * Used only by isVisibleInScroll, as the starting point for finding the enclosing
     * NestedScrollView.
     */
    private RecyclerView recyclerView;

    public QuestionAdapter(RecyclerView recyclerView, ActionType.DocumentField questionKey, StageFragment stageFragment) {
        this.questionKey = questionKey;
        this.stageListener = stageFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // One extra row for the title header; for example, three answers give four rows.
        return questions == null ? 0 : questions.answers.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((QuestionViewHolder) holder).questionText.setText(questions.title);
            return;
        }

        AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;

        final Answer answer = questions.answers.get(position - 1);

        // The listener is removed before setChecked because a recycled holder still carries the
        // previous answer's listener, which would otherwise fire and write this row's state into
        // that other answer.
        answerViewHolder.answerCheckBox.setOnCheckedChangeListener(null);
        answerViewHolder.answerCheckBox.setChecked(answer.selected);
        // In single-select mode a checked box is disabled so it cannot be unchecked by tapping it
        // again; the choice changes only by checking another answer. In multi-select mode every
        // box stays enabled.
        answerViewHolder.answerCheckBox.setEnabled(isMultiSelect() || !answer.selected);
        answerViewHolder.answerCheckBox.setText(answer.text);

        if (answer.subItems != null) {
            answerViewHolder.subItemSpinner.setItems(answer.subItems);
            answerViewHolder.subItemSpinner.setTitle(o -> o.text);

            // Restores the spinner to the sub-item already marked selected; if several are marked,
            // the last one in the list wins.
            for (AnswerOption item : answer.subItems) {
                if (item.selected) {
                    answerViewHolder.subItemSpinner.selectValue(item, false);
                }
            }
            // Picking a sub-item marks it and clears its siblings by id, so at most one sub-item
            // per answer stays selected after a pick.
            answerViewHolder.subItemSpinner.setOnItemSelectedListener(item -> {
                item.selected = true;
                clearOtherSubItems(answer.subItems, item);
                if (listener != null) {
                    listener.onAnswersChanged(questions.answers);
                }
            });

            // The sub-item spinner shows only while its answer is checked.
            answerViewHolder.subItemSpinner.setVisibility(answer.selected ? View.VISIBLE : View.GONE);
        } else {
            answerViewHolder.subItemSpinner.setVisibility(View.GONE);
        }

        answerViewHolder.answerCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            answer.selected = isChecked;
            answerViewHolder.answerCheckBox.setEnabled(isMultiSelect() || !isChecked);
            if (answer.subItems != null) {
                if (answer.selected) {
                    answerViewHolder.subItemSpinner.setVisibility(View.VISIBLE);
                    // Posting defers the visibility check to a later message on the current
                    // thread's looper, rather than running it before the spinner's visibility
                    // change has been applied.
                    new Handler().post(() -> {
                        // Scroll to the sub-item spinner if the answer is not fully visible
                        if (!isVisibleInScroll(holder.itemView)) {
                            ViewUtils.scrollToView(answerViewHolder.subItemSpinner);
                        }
                    });
                } else {
                    answerViewHolder.subItemSpinner.setVisibility(View.GONE);
                }
            }
            // Unchecking an answer in multi-select mode resets its spinner and deselects every one
            // of its sub-items, so no stale sub-choice stays on an unchecked answer.
            if (!isChecked && isMultiSelect()) {
                answerViewHolder.subItemSpinner.selectValue(null, false);
                clearOtherSubItems(answer.subItems, null);
            }
            if (isChecked) {
                if (questions.selectionMode == SelectionMode.SINGLE_SELECT) {
                    clearOtherAnswers(questions.answers, answer);
                    // Rebinding every row lets the other check boxes show their cleared state and
                    // become enabled again.
                    notifyDataSetChanged();
                }
            }
            if (listener != null) {
                listener.onAnswersChanged(questions.answers);
            }
        });

        // This runs on every bind, so a recycled holder's spinner is registered again under the
        // key of the answer it now shows.
        stageListener.registerField(ActionType.of(questionKey, answer.id), answerViewHolder.subItemSpinner);
    }

    /**
     * Walks up from the RecyclerView's parent to the first NestedScrollView ancestor, then tests
     * whether the view's vertical span lies strictly inside the scroll view's drawing rectangle.
     * Example: a rectangle from 100 to 900 and a view at Y 150 with height 200 give a span of 150
     * to 350, so the result is true. A view whose top equals 100 counts as not visible.
     */
    private boolean isVisibleInScroll(View view) {
        View parent = (View) recyclerView.getParent();
        while (!(parent instanceof NestedScrollView)) {
            parent = (View) parent.getParent();
        }
        NestedScrollView scrollView = (NestedScrollView) parent;
        Rect scrollBounds = new Rect();
        scrollView.getDrawingRect(scrollBounds);
        float top = view.getY();
        float bottom = top + view.getHeight();
        return scrollBounds.top < top && scrollBounds.bottom > bottom;
    }

    private boolean isMultiSelect() {
        return questions.selectionMode == SelectionMode.MULTIPLE_SELECT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zn__view_bro_question, parent, false);
            return new QuestionViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zn__view_bro_answer, parent, false);
        // The selection mode chooses the button drawable once, when the holder is created, so
        // questions must already be set.
        return new AnswerViewHolder(view, questions.selectionMode);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0 and type 1 is every answer row; onCreateViewHolder
        // branches on these exact values.
        return position == 0 ? 0 : 1;
    }

    /**
     * Deselects every sub-item whose id differs from exception's id, comparing with equals rather
     * than identity; a null exception deselects all of them, and a null list does nothing.
     */
    private void clearOtherSubItems(List<AnswerOption> subItems, AnswerOption exception) {
        if (subItems == null) {
            return;
        }
        for (AnswerOption answerOption : subItems) {
            if (exception == null || !answerOption.id.equals(exception.id)) {
                answerOption.selected = false;
            }
        }
    }

    /**
     * Deselects every answer except the one whose id equals exception's id, and also clears all
     * sub-items of each deselected answer; a null list does nothing.
     */
    private void clearOtherAnswers(List<Answer> answers, Answer exception) {
        if (answers == null) {
            return;
        }
        for (Answer answer : answers) {
            if (exception == null || !answer.id.equals(exception.id)) {
                answer.selected = false;
                if (answer.subItems != null) {
                    clearOtherSubItems(answer.subItems, null);
                }
            }
        }
    }

    /**
     * The adapter keeps this object and writes selection changes straight into it, then rebinds
     * every row.
     */
    public void setQuestions(CategorizationAnswers questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    public void setListener(OnAnswersChangedListener listener) {
        this.listener = listener;
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        SmartTextView questionText;

        QuestionViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.idntViewBroQuestion);
        }
    }

    class AnswerViewHolder extends RecyclerView.ViewHolder {
        CheckBox answerCheckBox;
        SmartSpinner<AnswerOption> subItemSpinner;

        AnswerViewHolder(View itemView, SelectionMode mode) {
            super(itemView);
            answerCheckBox = itemView.findViewById(R.id.idntCheckbox);
            subItemSpinner = itemView.findViewById(R.id.idntSubItemInput);
            int resource;
            // Single-select rows get the radio drawable and multi-select rows the check box
            // drawable; any other mode passes 0, which setCompoundDrawablesWithIntrinsicBounds
            // treats as no drawable.
            switch (mode) {
                case SINGLE_SELECT:
                    resource = R.drawable.zn__radio_button;
                    break;
                case MULTIPLE_SELECT:
                    resource = R.drawable.zn__checkbox_button;
                    break;
                default:
                    resource = 0;
                    break;
            }
            // In right-to-left layouts the drawable goes on the right side instead of the left.
            if (ViewUtils.isRtl()) {
                answerCheckBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, resource, 0);
            } else {
                answerCheckBox.setCompoundDrawablesWithIntrinsicBounds(resource, 0, 0, 0);
            }
        }
    }

    /**
     * Receives the full answers list, not only the changed answer, after every check box or
     * sub-item change.
     */
    public interface OnAnswersChangedListener {
        void onAnswersChanged(List<Answer> answers);
    }
}
