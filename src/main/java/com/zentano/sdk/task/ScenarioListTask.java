package com.zentano.sdk.task;

import com.zentano.sdk.model.enums.LivenessActionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;

/** The liveness actions for a retry: the same actions as before, in a new order. */
public class ScenarioListTask extends ReactiveTask<List<LivenessActionType>> {
    private final List<LivenessActionType> previous;

    public ScenarioListTask(List<LivenessActionType> previous) {
        this.previous = previous;
    }

    @Override
    protected Flowable<List<LivenessActionType>> createFlowable() {
        return Flowable.fromCallable(() -> {
            List<LivenessActionType> list = new ArrayList<>(previous);
            Collections.shuffle(list);
            return list;
        });
    }
}
