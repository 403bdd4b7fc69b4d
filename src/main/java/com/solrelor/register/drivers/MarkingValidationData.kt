/*
 * Holds one scanned marking code together with its validation state and item info check result,
 * and moves it across Android parcels. The parcel constructor reads fields in the same order
 * writeToParcel writes them, and hands the state and check result to their own CREATORs, so any
 * change to one side must be made on the other too.
 */
package com.solrelor.register.drivers

import android.os.Parcel
import android.os.Parcelable

import com.solrelor.register.drivers.atol.driver10.json.commands.ItemInfoCheckResult
import com.privevex.common.util.ObjectAnalyzer

data class MarkingValidationData(val markingTag: String,
                                 var markingDataFull: String,
                                 var validationState: MarkingValidationState,
                                 var itemInfoCheckResult: ItemInfoCheckResult,
                                 val estimatedStatus: Int,
                                 val markedProductMeasureId: Long?) : Parcelable {

    override fun toString(): String {
        return ObjectAnalyzer().toString(this)
    }

    /**
     * A null string in either of the first two slots makes the !! throw, so the writer must never
     * store null there.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            MarkingValidationState.CREATOR.createFromParcel(parcel),
            ItemInfoCheckResult.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(markingTag)
        parcel.writeString(markingDataFull)
        validationState.writeToParcel(parcel, flags)
        itemInfoCheckResult.writeToParcel(parcel, flags)
        parcel.writeInt(estimatedStatus)
        // The nullable measure id is written as a presence flag followed by the value only when
        // present: id 42 gives int 1 then long 42, while null gives just int 0, which the
        // constructor reads back as null.
        if (markedProductMeasureId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(markedProductMeasureId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarkingValidationData> {
        override fun createFromParcel(parcel: Parcel): MarkingValidationData {
            return MarkingValidationData(parcel)
        }

        override fun newArray(size: Int): Array<MarkingValidationData?> {
            return arrayOfNulls(size)
        }
    }

}
