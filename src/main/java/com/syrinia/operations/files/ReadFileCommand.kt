/*
 * Reads one card file chunk by chunk: each readFileData call sends a read-file command at the
 * current offset and passes the answer's tags, as a ReadFileResponse, to a
 * ReadFileDataResultHandler. The mutable fields carry state between chunks. Nothing here writes
 * dataSize, fileSettings, fileData or offset, so whatever drives the chunks must move offset
 * forward and append to fileData before the next readFileData call. completeTask reports those
 * fields as they stand.
 */
package com.syrinia.operations.files

import com.syrinia.common.CompletionResult
import com.syrinia.common.core.CardSession
import com.syrinia.common.core.CardSessionRunnable
import com.syrinia.common.core.Tlv
import com.syrinia.common.files.FileSettings
import java.io.ByteArrayOutputStream

/**
 * Reads file [fileIndex] from the card chunk by chunk ([ReadFileDataResultHandler] asks for the
 * next one from [offset]) and answers with the whole file.
 */
class ReadFileCommand(private val fileIndex: Int) : CardSessionRunnable<ReadFileResponse> {
    var dataSize: Int? = null
    var fileSettings: FileSettings? = null
    val fileData = ByteArrayOutputStream()
    var offset = 0

    override fun run(session: CardSession, callback: (result: CompletionResult<ReadFileResponse>) -> Unit) {
        readFileData(session, callback)
    }

    fun readFileData(session: CardSession, callback: (result: CompletionResult<ReadFileResponse>) -> Unit) {
        // Each chunk gets a new handler that shares this command and the caller's callback.
        val handler = ReadFileDataResultHandler(callback, this, session)
        session.send(CardSession.INS_READ_FILE, linkedMapOf(
                Tlv.FILE_INDEX to Tlv.intBytes(fileIndex), Tlv.OFFSET to Tlv.intBytes(offset))) { result ->
            when (result) {
                is CompletionResult.Success -> {
                    val tlvs = result.data
                    // Missing tags fall back to defaults: no card id gives an empty string and no
                    // data gives an empty array, while size, settings, signature and counter stay
                    // null.
                    handler(CompletionResult.Success(ReadFileResponse(
                            String(tlvs[Tlv.CARD_ID] ?: ByteArray(0)),
                            tlvs[TAG_SIZE]?.let(Tlv::intValue),
                            tlvs[TAG_FILE_DATA] ?: ByteArray(0),
                            fileIndex,
                            tlvs[TAG_FILE_SETTINGS]?.let { FileSettings.byCode(Tlv.intValue(it)) },
                            tlvs[TAG_FILE_SIGNATURE],
                            tlvs[TAG_FILE_COUNTER]?.let(Tlv::intValue))))
                }
                is CompletionResult.Failure -> handler(CompletionResult.Failure(result.error))
            }
        }
    }

    fun completeTask(data: ReadFileResponse, callback: (result: CompletionResult<ReadFileResponse>) -> Unit) {
        // Only the card id, signature and counter come from the final chunk. Size, settings and
        // data come from the command's own fields, so that chunk's size and settings are not used
        // here.
        callback(CompletionResult.Success(ReadFileResponse(data.cardId, dataSize, fileData.toByteArray(), fileIndex,
                fileSettings, data.fileDataSignature, data.fileDataCounter)))
    }

    companion object {
        private const val TAG_SIZE = 0x25
        private const val TAG_FILE_DATA = 0x27
        private const val TAG_FILE_SETTINGS = 0x28
        private const val TAG_FILE_SIGNATURE = 0x29
        private const val TAG_FILE_COUNTER = 0x2B
    }
}
