/*
 * Holds five flags from a marking-code check, provides two ready-made flag sets, and moves
 * instances across Android parcels. getValidationResultInt packs the flags into a five-bit
 * integer, and getValidationResultStatus maps that integer to a positive, neutral or negative
 * outcome. toString joins a fixed Russian text per flag, one flag per line. Parcel reading and
 * writing use one int per flag, in a fixed order that both sides must share.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

import android.os.Parcel
import android.os.Parcelable
import java.util.BitSet

data class ItemInfoCheckResult(
    val ecrStandAloneFlag: Boolean,
    val imcCheckFlag: Boolean,
    val imcCheckResult: Boolean,
    val imcEstimatedStatusCorrect: Boolean,
    val imcStatusInfo: Boolean
) : Parcelable {

    companion object {

        /**
         * Sets every flag to false, so the mask is 0 and getValidationResultStatus reports
         * VALIDATION_NEUTRAL.
         */
        fun emptyCheckResult(): ItemInfoCheckResult =
            ItemInfoCheckResult(
                ecrStandAloneFlag = false,
                imcCheckFlag = false,
                imcCheckResult = false,
                imcEstimatedStatusCorrect = false,
                imcStatusInfo = false
            )

        /**
         * Sets only ecrStandAloneFlag, so the mask is 16, which getValidationResultStatus also
         * treats as neutral.
         */
        fun offlineCheckResult(): ItemInfoCheckResult =
            ItemInfoCheckResult(
                ecrStandAloneFlag = true,
                imcCheckFlag = false,
                imcCheckResult = false,
                imcEstimatedStatusCorrect = false,
                imcStatusInfo = false
            )


        @JvmField
        val CREATOR: Parcelable.Creator<ItemInfoCheckResult> = object : Parcelable.Creator<ItemInfoCheckResult> {
            // Reads five ints in the order writeToParcel writes them: standalone, check flag,
            // check result, estimated status, status info. Any nonzero int becomes true, and
            // reordering either side would silently swap flags.
            override fun createFromParcel(source: Parcel): ItemInfoCheckResult =

                ItemInfoCheckResult(
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0
                )

            // Array elements start as null, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<ItemInfoCheckResult?> = arrayOfNulls(size)
        }
    }

    // Packs the flags into a bit mask (bit 0 = imcCheckFlag ... bit 4 = ecrStandAloneFlag)
    fun getValidationResultInt(): Int {
        // Builds a fresh BitSet on each call, so no state carries over between calls.
        with(BitSet()) {
            set(0, imcCheckFlag)
            set(1, imcCheckResult)
            set(2, imcStatusInfo)
            set(3, imcEstimatedStatusCorrect)
            set(4, ecrStandAloneFlag)
            // With no bits set, toLongArray returns an empty array, hence the fallback to 0. Only
            // five bits are used, so the first long fits in an Int.
            return this.toLongArray().firstOrNull()?.toInt() ?: 0
        }
    }

    /**
     * Only mask 15 is positive: all four imc flags true and standalone false. Neutral covers 0, 3
     * (checked and positive but no status data), 16 and 19 (those two cases in standalone mode).
     * Any other mix is negative, for example 1, where the code was checked but the result was
     * negative.
     */
    fun getValidationResultStatus(): ValidationStatus {
        return when (getValidationResultInt()) {
            15 -> ValidationStatus.VALIDATION_POSITIVE
            in listOf(0, 3, 16, 19) -> ValidationStatus.VALIDATION_NEUTRAL
            else -> ValidationStatus.VALIDATION_NEGATIVE
        }
    }

    private fun ecrStandAloneFlagDesc(): String {
        var result = "ecrStandAloneFlag = $ecrStandAloneFlag = "
        result += if (ecrStandAloneFlag)
            "Результат проверки КП КМ сформирован ККТ, работающей в автономном режиме"
        else
            "Результат проверки КП КМ и статуса товара сформирован ККТ работающей в режиме передачи данных"

        return result
    }

    private fun imcCheckFlagDesc(): String {
        var result = "imcCheckFlag = $imcCheckFlag = "
        result += if (imcCheckFlag)
            "Код маркировки проверен"
        else
            "Код маркировки не был проверен ФН и (или) ОИСМ"

        return result
    }

    private fun imcCheckResultDesc(): String {
        var result = "imcCheckResult = $imcCheckResult = "
        result += if (imcCheckResult)
            "Результат проверки КП КМ положительный"
        else
            "Результат проверки КП КМ отрицательный или код маркировки не был проверен"

        return result
    }

    private fun imcEstimatedStatusCorrectDesc(): String {
        var result = "imcEstimatedStatusCorrect = $imcEstimatedStatusCorrect = "
        result += if (imcEstimatedStatusCorrect)
            "От ОИСМ получены сведения, что планируемый статус товара корректен"
        else
            "От ОИСМ получены сведения, что планируемый статус товара некорректен или сведения о статусе товара от ОИСМ не получены"

        return result
    }

    private fun imcStatusInfoDesc(): String {
        var result = "imcStatusInfo = $imcStatusInfo = "
        result += if (imcStatusInfo)
            "Проверка статуса ОИСМ выполнена"
        else
            "Сведения о статусе товара от ОИСМ не получены"

        return result
    }

    /**
     * Produces five lines of the form "name = value = text" in the order standalone, check flag,
     * check result, estimated status, status info, with no trailing newline.
     */
    override fun toString(): String {
        var validationDesc = ecrStandAloneFlagDesc() + "\n"
        validationDesc += imcCheckFlagDesc() + "\n"
        validationDesc += imcCheckResultDesc() + "\n"
        validationDesc += imcEstimatedStatusCorrectDesc() + "\n"
        validationDesc += imcStatusInfoDesc()

        return validationDesc
    }

    /**
     * Two results are equal only when all five flags match, which keeps it consistent with
     * hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemInfoCheckResult) return false

        if (ecrStandAloneFlag != other.ecrStandAloneFlag) return false
        if (imcCheckFlag != other.imcCheckFlag) return false
        if (imcCheckResult != other.imcCheckResult) return false
        if (imcEstimatedStatusCorrect != other.imcEstimatedStatusCorrect) return false
        if (imcStatusInfo != other.imcStatusInfo) return false

        return true
    }

    /**
     * Folds the flags in field order with multiplier 31: all false gives 0, and only imcStatusInfo
     * true gives 1.
     */
    override fun hashCode(): Int {
        var result = if (ecrStandAloneFlag) 1 else 0
        result = 31 * result + (if (imcCheckFlag) 1 else 0)
        result = 31 * result + (if (imcCheckResult) 1 else 0)
        result = 31 * result + (if (imcEstimatedStatusCorrect) 1 else 0)
        result = 31 * result + (if (imcStatusInfo) 1 else 0)

        return result
    }

    override fun describeContents(): Int = 0

    /**
     * Writes each flag as 1 or 0 in constructor order, the order createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (ecrStandAloneFlag) 1 else 0))
        writeInt((if (imcCheckFlag) 1 else 0))
        writeInt((if (imcCheckResult) 1 else 0))
        writeInt((if (imcEstimatedStatusCorrect) 1 else 0))
        writeInt((if (imcStatusInfo) 1 else 0))
        Unit
    }

}
