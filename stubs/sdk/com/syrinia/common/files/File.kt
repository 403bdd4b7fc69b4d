// Stands in for the Syrinia SDK's File (the SDK is not served): a file read from a card.
package com.syrinia.common.files

class File(val fileIndex: Int, val fileData: ByteArray, val fileSettings: FileSettings?)
