/*
 * Gson target whose "shift" array becomes ShiftTO objects; getShifts returns the list as stored,
 * null if absent.
 */
package com.solrelor.register.components.objects.fiscal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetShiftsData {
    @SerializedName("shift") protected List<ShiftTO> shifts;

    public List<ShiftTO> getShifts(){
        return shifts;
    }
}
