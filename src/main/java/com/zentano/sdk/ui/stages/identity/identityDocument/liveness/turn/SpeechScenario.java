/*
 * Runs a liveness step in which the user must say a random three-digit phrase shown in the frame
 * animation, while a face still has to stay in the tracking area. Speech recognition runs while
 * the step is processing and stores its latest words. The next frame that finds a face consumes
 * those words and asks the phrase matcher for a result; frames without new words count as
 * negative. A MISMATCHED_PHRASE failure pauses listening and retries after four seconds instead of
 * ending the step.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.model.enums.LivenessError;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCallback;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessFace;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations.SpeechFrameView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection.PhraseMatcher;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.speech.SpeechRecognitionListener;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class SpeechScenario extends LivenessScenario {
    private SpeechRecognitionListener speechRecognizer;
    /**
     * Latest recognised words, set by the listener and cleared when a frame takes them.
     */
    private List<String> spokenWords;
    private List<String> phrase;
    private PhraseMatcher phraseMatcher;
    private SpeechFrameView speechView;

    public SpeechScenario(LivenessCheckView view, LivenessCallback callback, LivenessFace face) {
        super(view, callback, face);

        generatePhrase();
        this.phraseMatcher = new PhraseMatcher(phrase);
        this.speechRecognizer = new SpeechRecognitionListener(view.getContext());
        this.speechRecognizer.setResultListener(new SpeechRecognitionListener.ResultListener() {
            @Override
            public void onPhrasesRecognized(List<String> words) {
                Logger.log(this,
                        "speech result: " + words);
                spokenWords = words;
            }
        });

    }

    private void generatePhrase() {
        SecureRandom random = new SecureRandom();
        phrase = new ArrayList<>();
        // Three digits, each from 1 to 9, for example 4, 1, 7; 0 never appears because nextInt(9)
        // gives 0 to 8 before the +1.
        for (int i = 0; i < 3; i++) {
            phrase.add(String.valueOf(1 + random.nextInt(9)));
        }
    }

    private void resetSpeechView() {
        if (speechView != null) {
            speechView.setProgress(0);
        }
    }

    @Override
    public AnimatedFrameView.FrameAnimation createFrameView() {
        // The view is kept so that a match result can reset its progress.
        return speechView = new SpeechFrameView(view.getContext(), phrase, 0);
    }

    @Override
    public ScenarioConfig createConfig() {
        return new ScenarioConfig.Builder()
                .withDetectorMode()
                .withTimeout()
                .withFailOnResume()
                .build();
    }

    @Override
    public int getTipStringRes() {
        return R.string.zn__liveness_tips_speech;
    }

    @Override
    public LivenessActionType getActionType() {
        return LivenessActionType.SPEECH;
    }

    @Override
    public ObservableTransformer<LivenessFace, Boolean> getCheckTransformer() {
        // This is built once per frame, so a set of words is matched on one frame only; clearing
        // the field first means later frames report false until new words arrive.
        if (spokenWords != null) {
            List<String> copy = spokenWords;
            spokenWords = null;

            return obs -> obs
                    .flatMap(livenessFace ->
                            phraseMatcher.matchPhrase(copy))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(isMatched -> resetSpeechView())
                    .observeOn(Schedulers.single());
        } else {
            return obs -> obs
                    .map(livenessFace -> false);
        }
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    protected void onStart() {
        super.onStart();

        speechRecognizer.startListening();
    }

    @Override
    protected void release() {
        super.release();
        speechRecognizer.stopListening();
    }

    @Override
    protected void fail(LivenessError reason, boolean skipWarning) {
        // The state stays STARTED here, so the timeout still applies. After 4000 ms, if the state
        // is still STARTED, the view, frame processing and listening restart.
        if (reason == LivenessError.MISMATCHED_PHRASE) {
            speechRecognizer.stopListening();

            markNotProcessing();

            showError(reason);

            scenarioTimer.schedule(() -> {
                if (state == ScenarioState.STARTED) {
                    showProcessing();
                    markProcessing();
                    speechRecognizer.startListening();
                }
            }, 4000);
        } else {
            super.fail(reason, skipWarning);
        }
    }
}
