/*
 * Checks speech-recognizer output against an expected sequence of phrases. The constructor builds
 * three lower-cased, trimmed forms of that sequence. matchPhrase emits true if any recognized
 * phrase equals one of those forms exactly. Otherwise it fails with MISMATCHED_PHRASE.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection;

import com.zentano.sdk.model.enums.LivenessError;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.errors.ScenarioException;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PhraseMatcher
{
	private List<String> expectedPhrases;

	public PhraseMatcher(List<String> expectedPhrases)
	{
		StringBuilder sbWithoutSpace = new StringBuilder();
		StringBuilder sbWithSpace = new StringBuilder();
		StringBuilder sbWordsWithSpace = new StringBuilder();

		for (String phrase : expectedPhrases)
		{
			sbWithoutSpace.append(phrase);
			sbWithSpace.append(phrase);
			sbWithSpace.append(" ");

			// single digits may be recognized as words, e.g. "1", "2", "3" as "one two three"
			sbWordsWithSpace.append(digitToWord(phrase));
			sbWordsWithSpace.append(" ");
		}

		// For example, the expected list "1", "2", "3" yields "123", "1 2 3" and "one two three".
		// The trailing space each loop adds is removed by trim.
		this.expectedPhrases = new ArrayList<>();
		this.expectedPhrases.add(sbWithoutSpace.toString().toLowerCase().trim());
		this.expectedPhrases.add(sbWithSpace.toString().toLowerCase().trim());
		this.expectedPhrases.add(sbWordsWithSpace.toString().toLowerCase().trim());
	}

	public Observable<Boolean> matchPhrase(List<String> phrases)
	{
		return Observable.create(emitter -> {

			boolean isMatch = false;
			// Recognized phrases are compared as given, without lower-casing or trimming, so only
			// an exact match against one of the three forms counts.
			for (String phrase :
				phrases)
			{
				if (expectedPhrases.contains(phrase))
				{
					isMatch = true;
					break;
				}
			}

			// The match is computed first, but nothing is emitted if the subscriber has already
			// disposed.
			if (emitter.isDisposed())
				return;

			if (isMatch)
				emitter.onNext(true);
			else
				emitter.onError(new ScenarioException(LivenessError.MISMATCHED_PHRASE));

			emitter.onComplete();
		});
	}

	/**
	 * Maps only the single-character strings "0" to "9" to English words. Anything else, such as
	 * "12" or "a", is returned unchanged.
	 */
	private String digitToWord(String digit)
	{
		switch (digit)
		{
			case "0":
				return "zero";
			case "1":
				return "one";
			case "2":
				return "two";
			case "3":
				return "three";
			case "4":
				return "four";
			case "5":
				return "five";
			case "6":
				return "six";
			case "7":
				return "seven";
			case "8":
				return "eight";
			case "9":
				return "nine";
			default:
				return digit;
		}
	}
}
