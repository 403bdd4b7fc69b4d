/*
 * Runs Android speech recognition continuously in en-US free-form mode and hands each set of
 * recognized phrases to a ResultListener. startListening always destroys any existing
 * SpeechRecognizer and creates a fresh one before starting. Both onResults and onError call
 * startListening again, so recognition keeps looping until stopListening is called. The listening
 * flag tracks whether a session is active, so stopListening only stops a session that was started.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.zentano.sdk.imaging.Logger;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognitionListener implements RecognitionListener
{
	private Context context;
	/**
	 * True between startListening and the next stopListening, error or restart. It guards the
	 * stopListening call on the recognizer.
	 */
	private boolean listening = false;
	private SpeechRecognizer recognizer;
	private Intent recognizerIntent;

	private ResultListener resultListener;

	public interface ResultListener
	{
		void onPhrasesRecognized(List<String> phrases);
	}

	public SpeechRecognitionListener(Context ctx)
	{
		context = ctx;

		// A recognizer is created here, but startListening replaces it before first use.
		recognizer = SpeechRecognizer.createSpeechRecognizer(context);
		recognizer.setRecognitionListener(this);

		recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en-US");
		recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Asks the recognizer for up to ten alternative transcriptions per result.
		recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
	}

	public void setResultListener(ResultListener resultListener)
	{
		this.resultListener = resultListener;
	}

	/**
	 * Safe to call repeatedly: the null check skips cancel and destroy once the recognizer has
	 * been released.
	 */
	public void stopListening()
	{
		if (listening) {
			listening = false;
			Logger.log(this, "speech stopped");
			recognizer.stopListening();
		}

		if (recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
			recognizer = null;
		}
	}

	public void startListening()
	{
		// Stopping first releases the old recognizer and clears listening, so the check below is
		// always true and a new session starts each time.
		stopListening();

		recognizer = SpeechRecognizer.createSpeechRecognizer(context);
		recognizer.setRecognitionListener(this);

		if (!listening) {
			listening = true;
			Logger.log(this, "speech started");
			recognizer.startListening(recognizerIntent);
		}
	}

	@Override
	public void onBeginningOfSpeech() {
		Logger.log(this, "onBeginningOfSpeech: ");
	}

	@Override
	public void onRmsChanged(float v) {

	}

	@Override
	public void onBufferReceived(byte[] bytes) {
		Logger.log(this, "onBufferReceived");
	}

	@Override
	public void onEndOfSpeech() {
		Logger.log(this, "onEndOfSpeech");
	}

	/**
	 * Any recognizer error, including no match or speech timeout, restarts listening with a fresh
	 * recognizer.
	 */
	@Override
	public void onError(int error) {
		listening = false;
		Logger.log(this, "onError: " + errorMessage(error));
		startListening();
	}

	@Override
	public void onEvent(int eventType, Bundle bundle) {
		Logger.log(this, "onEvent: " + eventType);
	}

	@Override
	public void onPartialResults(Bundle bundle) {
		Logger.log(this, "onPartialResults: ");
	}

	@Override
	public void onReadyForSpeech(Bundle bundle) {
		Logger.log(this, "onReadyForSpeech: ");
	}

	@Override
	public void onResults(Bundle bundle) {

		ArrayList<String> phrases = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		float[] scores = bundle.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);

		// Results are used only when both phrases and confidence scores are present and the scores
		// are not empty.
		if (phrases != null && scores != null && scores.length > 0) {

			int index = 0;

			float maxScore = scores[index];
			Logger.log(this, "Phrase: " + phrases.get(index) + ", score: " + maxScore);
			// Finds the highest-scoring alternative and logs every phrase with its score. The
			// listener still receives the full phrase list in recognizer order.
			for (int i = 1; i < phrases.size(); ++i) {
				Logger.log(this, "Phrase: " + phrases.get(i) + ", score: " + scores[i]);
				if (scores[i] > maxScore) {
					index = i;
					maxScore = scores[i];
				}
			}

			if (resultListener != null)
				resultListener.onPhrasesRecognized(phrases);
		}

		// Runs whether or not results were usable, keeping the recognition loop going.
		startListening();
	}

	/**
	 * Turns a SpeechRecognizer error code into readable text for logging. Unknown codes get a
	 * generic retry message.
	 */
	public static String errorMessage(int code)
	{
		String errorMessage;
		switch (code)
		{
			case SpeechRecognizer.ERROR_AUDIO:
				errorMessage = "Audio recording error";
				break;
			case SpeechRecognizer.ERROR_CLIENT:
				errorMessage = "Client side error";
				break;
			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
				errorMessage = "Insufficient permissions";
				break;
			case SpeechRecognizer.ERROR_NETWORK:
				errorMessage = "Network error";
				break;
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
				errorMessage = "Network timeout";
				break;
			case SpeechRecognizer.ERROR_NO_MATCH:
				errorMessage = "No match";
				break;
			case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
				errorMessage = "RecognitionService busy";
				break;
			case SpeechRecognizer.ERROR_SERVER:
				errorMessage = "error from server";
				break;
			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
				errorMessage = "No speech input";
				break;

			default:
				errorMessage = "Didn't understand, please try again.";
				break;
		}

		return errorMessage;
	}
}
