/*
 * Lists the stages of a marking code check and parcels each stage by its constant name, which
 * CREATOR turns back into a constant with valueOf. Renaming a constant therefore breaks reading
 * parcels written under the old name.
 */
package com.solrelor.register.drivers

import android.os.Parcel
import android.os.Parcelable

import com.solrelor.register.AppPreferences

enum class MarkingValidationState : Parcelable {

    MARKING_NOT_VALIDATED,
    VALIDATION_IN_PROGRESS,
    VALIDATION_FINISHED,
    MARKING_CODE_LOST,
    VALIDATION_NOT_REQUIRED;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarkingValidationState> = object : Parcelable.Creator<MarkingValidationState> {
            override fun createFromParcel(parcel: Parcel): MarkingValidationState {
                return MarkingValidationState.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<MarkingValidationState?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * New cache entries start as MARKING_NOT_VALIDATED when marking checks are enabled in
         * preferences, and as VALIDATION_NOT_REQUIRED otherwise.
         */
        fun getStartedState() = if (AppPreferences.checkMarkingData()) MARKING_NOT_VALIDATED else VALIDATION_NOT_REQUIRED

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }


}
