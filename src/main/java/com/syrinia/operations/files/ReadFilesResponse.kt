/*
 * Holds a list of files as a command response, read and written as JSON by Moshi.
 */
package com.syrinia.operations.files

import com.squareup.moshi.JsonClass
import com.syrinia.common.files.File
import com.syrinia.operations.CommandResponse

@JsonClass(generateAdapter = true)
class ReadFilesResponse(
    val files: List<File>
) : CommandResponse
