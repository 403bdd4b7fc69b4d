package com.zentano.sdk.task;

import com.zentano.sdk.model.enums.LivenessActionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;

/**
 * The actions of a liveness check: those given, or else three of turn left, turn right, smile and
 * turn up in a random order.
 */
public class LivenessActionsTask extends ReactiveTask<List<LivenessActionType>> {
    private final List<LivenessActionType> given;

    public LivenessActionsTask(List<LivenessActionType> given) {
        this.given = given;
    }

    @Override
    protected Flowable<List<LivenessActionType>> createFlowable() {
        return Flowable.fromCallable(() -> {
            if (!given.isEmpty()) return given;
            List<LivenessActionType> all = new ArrayList<>(Arrays.asList(LivenessActionType.TURN_LEFT,
                    LivenessActionType.TURN_RIGHT, LivenessActionType.SMILE, LivenessActionType.TURN_UP));
            Collections.shuffle(all);
            return all.subList(0, 3);
        });
    }
}
