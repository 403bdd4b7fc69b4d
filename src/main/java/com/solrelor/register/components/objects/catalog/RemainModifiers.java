/*
 * Reads level-3 modifiers stored under JSON key "3" as a list of maps from integer id to name.
 * getModifierId and getModifierName both look only at the first map of the list and at the first
 * entry of that map. HashMap iteration order is unspecified, so with several entries the chosen
 * one is arbitrary. An empty list returns 0 or "". Any exception, such as from an empty first map,
 * is logged and turned into the same defaults.
 */
package com.solrelor.register.components.objects.catalog;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.utils.list.ListUtil;
import com.privevex.common.util.AppLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RemainModifiers {

    public static final String LEVEL_3 = "3";
    @SerializedName("3")
    private List<HashMap<Integer, String>> modifiersForLevel3;

    public List<HashMap<Integer, String>> getModifiersForLevel3() {
        // A missing "3" key gives an immutable empty list.
        return modifiersForLevel3 == null ? Collections.emptyList() : modifiersForLevel3;
    }

    public long getModifierId() {
        try {
            List<HashMap<Integer, String>> level3Modifiers = getModifiersForLevel3();
            if (ListUtil.isEmpty(level3Modifiers)) {
                return 0L;
            }

            HashMap<Integer, String> level3Modifier = level3Modifiers.get(0);
            // The Integer key is widened to long; an empty first map throws NoSuchElementException
            // here, which the catch turns into 0.
            return level3Modifier.keySet().iterator().next();

        } catch (Exception e) {
            AppLogger.error("ex = " + e);
            return 0L;
        }
    }


    public String getModifierName() {
        try {
            List<HashMap<Integer, String>> level3Modifiers = getModifiersForLevel3();
            if (ListUtil.isEmpty(level3Modifiers)) {
                return "";
            }

            HashMap<Integer, String> level3Modifier = level3Modifiers.get(0);
            // Takes the name from the same first map as getModifierId, so the two agree only for a
            // single-entry map.
            return level3Modifier.values().iterator().next();

        } catch (Exception e) {
            AppLogger.error("ex = " + e);
            return "";
        }
    }

}
