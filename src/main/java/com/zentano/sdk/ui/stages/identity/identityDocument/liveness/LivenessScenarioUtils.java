/*
 * Counting helpers over action outcomes, which the liveness presenter uses both to stop early and
 * to judge a saved attempt.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

import com.zentano.sdk.data.dto.ActionResult;

import java.util.List;

public class LivenessScenarioUtils {

    /**
     * Counts matches anywhere in the list and returns at the second one; an empty list gives
     * false.
     */
    public static boolean hasTwoMatchingItems(List<ActionResult> list, boolean target) {
        int count = 0;
        for (ActionResult item : list) {
            if (item.isSuccess() == target) {
                count++;
                if (count == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    // True when two consecutive items match the target.
    public static boolean hasTwoMatchingItemsIterated(List<ActionResult> list, boolean target) {
        int count = 0;
        for (ActionResult item : list) {
            // A non-matching item resets the run: for target true, pass, fail, pass gives false
            // here but true from hasTwoMatchingItems.
            if (item.isSuccess() != target) {
                count = 0;
                continue;
            }
            count++;
            if (count == 2) {
                return true;
            }
        }
        return false;
    }
}
