package com.syrinia.operations.files

import com.squareup.moshi.JsonClass
import com.syrinia.common.files.FileSettings
import com.syrinia.operations.CommandResponse

/**
 * One chunk of a file read from the card; [fileDataCounter] comes with the last one.
 */
@JsonClass(generateAdapter = true)
class ReadFileResponse(
    val cardId: String,
    val size: Int?,
    val fileData: ByteArray,
    val fileIndex: Int,
    val fileSettings: FileSettings?,
    val fileDataSignature: ByteArray?,
    val fileDataCounter: Int?
) : CommandResponse
