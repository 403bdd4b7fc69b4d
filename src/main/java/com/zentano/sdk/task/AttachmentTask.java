package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Submits the rating and comment for the stage ids, appends the stage ids to the applicant's stored
 * string list and emits what putStringList returns.
 */
public class AttachmentTask extends ReactiveTask<Boolean> {

    private String applicantId;
    private List<String> stageIds;
    private float rating;
    private String comment;

    private final LocalDataSource sender;

    /**
     * The stageIds list is held by reference and read on each run.
     */
    public AttachmentTask(String applicantId, List<String> stageIds, float rating, String comment) {
        this.applicantId = applicantId;
        this.stageIds = stageIds;
        this.rating = rating;
        this.comment = comment;

        this.sender = DependencyContainer.getInstance().getLocalDataSource();
    }

    @Override
    protected Flowable<Boolean> createFlowable() {

        // After a successful submit the stage ids are appended to the stored list
        return sender.getStringList(applicantId)
                .concatMap(strings ->
                        sender.submitData(applicantId, stageIds, rating, comment)
                                .doOnNext(aBoolean -> strings.addAll(stageIds))
                                .flatMap(aBoolean -> sender.putStringList(applicantId, strings)));
    }
}
