/*
 * Keeps one process-wide map from marking tag to MarkingValidationData, plus a one-slot buffer for
 * a scanned code that is not yet tied to a tag. saveTemporaryData fills the buffer, and
 * addTemporaryDataToCache turns it into an entry with the started state and an empty check result,
 * then empties it. The update methods change entries in place. They move entries between
 * MARKING_NOT_VALIDATED and VALIDATION_IN_PROGRESS, and they copy results back by matching the
 * full marking data.
 */
package com.solrelor.register.drivers

import android.text.TextUtils

import com.solrelor.register.dao.Measure
import com.solrelor.register.drivers.atol.driver10.json.commands.ItemInfoCheckResult
import com.privevex.common.util.AppLogger

object MarkingValidationDataCache {

    /**
     * The map is keyed by marking tag, so adding an entry under an existing tag replaces the old
     * entry.
     */
    var cache = HashMap<String, MarkingValidationData>()
    var temporaryMarkingData = ""
    val temporaryData get() = temporaryMarkingData

    fun addToCache(markingTag: String, markingValidationData: MarkingValidationData) {
        AppLogger.log("addToCache " + markingTag + " data = " + markingValidationData)
        cache[markingTag] = markingValidationData
    }

    fun saveTemporaryData(markingDataFull: String) {
        temporaryMarkingData = markingDataFull
    }

    fun addTemporaryDataToCache(markingTag: String, estimatedStatus: Int, markedProductMeasure: Measure) {

        // Does nothing unless a non-empty code was saved first; the measure's id becomes
        // markedProductMeasureId.
        if (!hasTemporaryMarkingData()) {
            return
        }

        addToCache(markingTag, MarkingValidationData(
                markingTag,
                temporaryMarkingData,
                MarkingValidationState.getStartedState(),
                ItemInfoCheckResult.emptyCheckResult(),
                estimatedStatus,
                markedProductMeasure.id))

        // Because the buffer is cleared here, a second call without a new saveTemporaryData adds
        // nothing.
        temporaryMarkingData = ""
    }

    /**
     * Only the entry with this tag is checked, and it counts as validated when it is finished,
     * lost or not required; an unknown tag returns false.
     */
    fun hasValidatedMarking(markingTag: String) =
            cache.any {
                (it.key == markingTag &&
                        (it.value.validationState == MarkingValidationState.VALIDATION_FINISHED
                                || it.value.validationState == MarkingValidationState.MARKING_CODE_LOST
                                || it.value.validationState == MarkingValidationState.VALIDATION_NOT_REQUIRED))
            }

    fun getCacheAsList() = cache.values.toList()

    /**
     * Matching is by markingDataFull rather than by tag, so every cached entry with that full code
     * gets the new state and check result. If the list holds the same code twice, the later item
     * wins.
     */
    fun updateCacheData(markingDataList: List<MarkingValidationData>) {
        cache.forEach { cacheItem ->
            markingDataList.forEach { markingData ->
                if (markingData.markingDataFull == cacheItem.value.markingDataFull) {
                    cacheItem.value.validationState = markingData.validationState
                    cacheItem.value.itemInfoCheckResult = markingData.itemInfoCheckResult
                }
            }
        }
    }

    fun clearCache() {
        cache.clear()
    }

    fun hasCachedValue(markingTag: String) = cache.containsKey(markingTag)

    fun getByMarkingTag(markingTag: String) = cache[markingTag]

    fun updateStatusValidating() {
        AppLogger.log("updateStatusValidating")
        cache.values
                .filter {
                    it.validationState == MarkingValidationState.MARKING_NOT_VALIDATED
                }
                .forEach {
                    it.validationState = MarkingValidationState.VALIDATION_IN_PROGRESS
                }
    }

    /**
     * contains uses data class equality over all six fields, so a list item matches only if it
     * equals the cached value exactly, including its state.
     */
    fun updateStatusValidating(dataList: List<MarkingValidationData>) {
        cache.values
                .filter {
                    dataList.contains(it) &&
                            it.validationState == MarkingValidationState.MARKING_NOT_VALIDATED
                }
                .forEach {
                    it.validationState = MarkingValidationState.VALIDATION_IN_PROGRESS
                }
    }

    /**
     * Returns in-progress entries to MARKING_NOT_VALIDATED and leaves finished, lost and
     * not-required entries as they are.
     */
    fun updateStatusNotValidated() {
        cache.values
                .filter {
                    it.validationState == MarkingValidationState.VALIDATION_IN_PROGRESS
                }
                .forEach {
                    it.validationState = MarkingValidationState.MARKING_NOT_VALIDATED
                }
    }

    fun updateStatusNotValidated(dataList: List<MarkingValidationData>) {
        cache.values
                .filter {
                    dataList.contains(it) &&
                            it.validationState == MarkingValidationState.VALIDATION_IN_PROGRESS
                }
                .forEach {
                    it.validationState = MarkingValidationState.MARKING_NOT_VALIDATED
                }
    }

    /**
     * Removes every entry whose full code matches, whatever its tag.
     */
    fun removeMarkingValidationData(markingDataFull: String) {
        cache.entries.removeAll {
            it.value.markingDataFull == markingDataFull
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so only a non-empty saved code counts.
     */
    fun hasTemporaryMarkingData() = !TextUtils.isEmpty(temporaryData)

}
