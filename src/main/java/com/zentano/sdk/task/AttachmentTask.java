package com.zentano.sdk.task;

import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Submits tags with weight and label, appends the tags to the applicant's stored string list and
 * emits what putStringList returns.
 */
public class AttachmentTask extends ReactiveTask<Boolean> {

    private String applicantId;
    private List<String> tags;
    private float weight;
    private String label;

    private final LocalDataSource sender;

    /**
     * The tags list is held by reference and read on each run.
     */
    public AttachmentTask(String applicantId, List<String> tags, float weight, String label) {
        this.applicantId = applicantId;
        this.tags = tags;
        this.weight = weight;
        this.label = label;

        this.sender = DependencyContainer.getInstance().getLocalDataSource();
    }

    @Override
    protected Flowable<Boolean> createFlowable() {

        // After a successful submit the tags are appended to the stored list
        return sender.getStringList(applicantId)
                .concatMap(strings ->
                        sender.submitData(applicantId, tags, weight, label)
                                .doOnNext(aBoolean -> strings.addAll(tags))
                                .flatMap(aBoolean -> sender.putStringList(applicantId, strings)));
    }
}
