/*
 * Holds one file's name, raw bytes and content type for a multipart upload.
 */
package com.dalteza.fusionapplication.data.model.request

class FileDataPart(var fileName: String?, var data: ByteArray, var type: String)
