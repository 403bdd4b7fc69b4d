/*
 * Receives each chunk of a file read, adds its bytes to the command and decides whether to request
 * the next chunk or finish. The command is shared state: dataSize, fileSettings, offset and
 * fileData all change here across successive calls.
 */
package com.syrinia.operations.files

import com.syrinia.common.CompletionResult
import com.syrinia.common.core.CardSession

/**
 * Handles one chunk of a file read; keeps reading until [ReadFileResponse.fileDataCounter] is returned.
 */
internal class ReadFileDataResultHandler(
    private val callback: (CompletionResult<ReadFileResponse>) -> Unit,
    private val command: ReadFileCommand,
    private val session: CardSession
) : (CompletionResult<ReadFileResponse>) -> Unit {

    override fun invoke(result: CompletionResult<ReadFileResponse>) {
        when (result) {
            is CompletionResult.Success -> {
                val responseSize = result.data.size
                if (responseSize != null) {
                    // A reported size of 0 ends the read at once with this response, without
                    // writing any data or calling completeTask.
                    if (responseSize == 0) {
                        callback(CompletionResult.Success(result.data))
                        return
                    }
                    command.dataSize = result.data.size
                    command.fileSettings = result.data.fileSettings
                }
                command.fileData.write(result.data.fileData)

                if (result.data.fileDataCounter == null) { //not finished
                    // The next read starts where the collected bytes end; for example, after two
                    // chunks of 100 bytes the offset becomes 200.
                    command.offset = command.fileData.size()
                    command.readFileData(session, callback)
                } else {
                    command.completeTask(result.data, callback)
                }
            }
            is CompletionResult.Failure -> callback(CompletionResult.Failure(result.error))
        }
    }

}
