/*
 * Keeps bitmaps as encrypted files in an app-private directory, each stored under the name
 * produced by FileNameEncoder from the caller's name. Writing checks exists first, then fetches
 * the bitmap, compresses it and writes it through an EncryptedFile bound to the masterKey built at
 * construction. Reading decrypts the same way, and a missing file yields null. The delete methods
 * and exists list the directory from getDir and compare entries against encoded names. Each public
 * method turns GeneralSecurityException and IOException into OrigoMobileKeysException, and the
 * companion decoders supply the key alias, directory names and messages while holding shared
 * locks.
 */
package com.selbevia.origo.api.sds

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import com.common.strings.BlockDecoderState
import com.common.strings.TableDecoderState
import com.selbevia.origo.api.OrigoMobileKeysException
import com.selbevia.origo.util.FileNameEncoder
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException

class SecuredFileStorage(private val context: Context) {

    /**
     * Built once per instance, so constructing SecuredFileStorage already runs decodeString for
     * the key alias and creates or loads the AES256_GCM master key; any failure there comes from
     * the constructor, outside the methods' error mapping.
     */
    private val masterKey =
        MasterKey.Builder(
            context,
            decodeString(
                null,
                null,
                "",
                ExpandableListView.getPackedPositionGroup(0L) + 127
            )
        )
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

    /**
     * Tries to read a bitmap from storage, with the given name.
     *
     * @param name given name for the file
     *
     * @return returns decoded bitmap or null
     *
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR]
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR]
     */
    fun readBitmap(name: String): Bitmap? {
        // The try is an expression: decodeStream's result is returned, and each catch either
        // throws or returns null.
        return try {
            // The caller's name is encoded before use, so callers always pass plain names and
            // never the stored ones.
            val fileInputStream = encryptedFile(FileNameEncoder.encode(name)).openFileInput()
            // decodeStream returns null when the decrypted bytes are not an image it can decode,
            // so a null result does not always mean the file is missing.
            BitmapFactory.decodeStream(fileInputStream)
        } catch (e: GeneralSecurityException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR,
                e.message,
            )
        } catch (e: IOException) {
            // Only an IOException whose message matches isMissingFileError becomes null; any other
            // I/O failure is reported as ORIGO_SDS_IO_ERROR.
            return if (e.isMissingFileError()) {
                null
            } else {
                throw OrigoMobileKeysException(
                    OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR,
                    e.message,
                )
            }
        }
    }

    /**
     * Writes a bitmap to storage, with the given name.
     *
     * @param name given name for the file.
     * @param artworkUrl source of the bitmap to be stored
     * @param fileType compression format of the stored file, PNG or JPEG
     *
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR]
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_NETWORK_ERROR]
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR]
     */
    @JvmOverloads
    fun writeBitmap(name: String, artworkUrl: String, fileType: Bitmap.CompressFormat) {
        // The format is checked before any file or fetch work, so an unsupported format never
        // touches storage.
        if (fileType != Bitmap.CompressFormat.PNG && fileType != Bitmap.CompressFormat.JPEG) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_FILE_NOT_SUPPORTED_ERROR,
                decodeChars(
                    "",
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 26
                )
            )
        }

        try {
            // An existing file is left untouched and the call returns quietly; to replace an
            // image, call deleteFile first. EncryptedFile refuses to open output on a file that
            // already exists, so this check also keeps the write below from failing.
            if (exists(name)) {
                return
            } else {
                // Any exception from fetchBitmap that is neither security nor I/O ends up in the
                // last catch as ORIGO_SDS_NETWORK_ERROR.
                val bitmap = name.fetchBitmap(artworkUrl)
                val fileOutputStream = encryptedFile(FileNameEncoder.encode(name)).openFileOutput()
                // Quality 100 is the highest setting; PNG ignores this value because it is
                // lossless.
                bitmap.compress(fileType, 100, fileOutputStream)
                // Flushing before close makes sure all compressed bytes pass through the
                // encrypting stream.
                fileOutputStream.flush()
                fileOutputStream.close()
            }
        } catch (e: GeneralSecurityException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR,
                e.message,
            )
        } catch (e: IOException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR,
                e.message,
            )
        } catch (e: Exception) {
            // This catch must stay after the two narrower ones, or every failure would be reported
            // with the network code.
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_NETWORK_ERROR,
                e.message,
            )
        }
    }

    /**
     * Removes a file from storage.
     *
     * @param name name of file to be removed
     *
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR]
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR]
     */
    fun deleteFile(name: String): Boolean {
        try {
            // Stored names are encoded, so the comparison below matches against the encoded form
            // and not the caller's name.
            FileNameEncoder.encode(name).let { encodedName ->
                val securedFileStorageDirectory = File(
                    context.getDir(
                        decodeString(
                            null,
                            null,
                            "",
                            Color.rgb(0, 0, 0) + 16777343
                        ),
                        Context.MODE_PRIVATE
                    ).absolutePath
                )

                // listFiles gives null when the directory cannot be listed; the loop is then
                // skipped and the method reports true.
                securedFileStorageDirectory.listFiles()?.forEach { file ->
                    if (file.name == encodedName) {
                        // Returns File.delete's own result for the first match, so false means the
                        // file was there but could not be removed.
                        return file.delete()
                    }
                }

                // No matching file counts as success: nothing was left to delete.
                return true
            }
        } catch (e: GeneralSecurityException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR,
                e.message,
            )
        } catch (e: IOException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR,
                e.message,
            )
        }
    }

    /**
     * Removes the secured file storage directory from storage.
     *
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR]
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR]
     */
    fun deleteAll(): Boolean {
        try {
            // getDir creates the directory if it is missing, so even this call may create it just
            // before deleting it.
            val securedFileStorageDirectory = File(
                context.getDir(
                    decodeString(
                        null,
                        null,
                        "",
                        Color.rgb(0, 0, 0) + 16777343
                    ),
                    Context.MODE_PRIVATE
                ).absolutePath
            )

            // File.delete results are ignored here, and a non-empty subdirectory stays in place
            // because delete only removes empty directories.
            securedFileStorageDirectory.listFiles()?.forEach { file ->
                file.delete()
            }
            // Removes the directory itself once emptied; a later getDir call creates it again.
            securedFileStorageDirectory.delete()
        } catch (e: GeneralSecurityException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR,
                e.message,
            )
        } catch (e: IOException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR,
                e.message,
            )
        }

        // Reached whenever no exception was thrown, so true does not confirm that every delete
        // succeeded.
        return true
    }

    /**
     * Removes all files except some certain files.
     *
     * @param restrictedFileNames a list of files that will not be removed allong the executiuon.
     *
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR]
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR]
     */
    fun deleteExcept(restrictedFileNames: List<String>): Boolean {
        // Names are encoded once up front so each directory entry is compared with stored names.
        // An empty list means every entry is deleted, and duplicates are harmless.
        val restrictedFileNameList = ArrayList<String>(restrictedFileNames.size).apply {
            restrictedFileNames.forEach { restrictedFileName ->
                add(FileNameEncoder.encode(restrictedFileName))
            }
        }

        try {
            val securedFileStorageDirectory = File(
                context.getDir(
                    decodeString(
                        null,
                        null,
                        "",
                        Color.rgb(0, 0, 0) + 16777343
                    ),
                    Context.MODE_PRIVATE
                ).absolutePath
            )

            // contains is a linear scan, so the cost is entries times kept names; for example 10
            // files and 3 kept names take at most 30 comparisons.
            securedFileStorageDirectory.listFiles()?.forEach { file ->
                if (!restrictedFileNameList.contains(file.name)) {
                    file.delete()
                }
            }
        } catch (e: GeneralSecurityException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR,
                e.message,
            )
        } catch (e: IOException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR,
                e.message,
            )
        }

        // As in deleteAll, true only means no exception was raised; individual delete failures are
        // not reported.
        return true
    }

    /**
     * Checks for file existence
     *
     * @param name name of file to be checked
     *
     * @return boolean value, indicates if the file is exist or not
     *
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR]
     * @throws OrigoMobileKeysException[OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR]
     */
    @Throws(OrigoMobileKeysException::class)
    fun exists(name: String): Boolean {
        try {
            FileNameEncoder.encode(name).let { encodedName ->
                val securedFileStorageDirectory = File(
                    context.getDir(
                        decodeString(
                            null,
                            null,
                            "",
                            Color.rgb(0, 0, 0) + 16777343
                        ),
                        Context.MODE_PRIVATE
                    ).absolutePath
                )

                // Stops at the first entry whose name equals the encoded name; a null listing
                // falls through to false.
                securedFileStorageDirectory.listFiles()?.forEach { file ->
                    if (file.name == encodedName) {
                        return true
                    }
                }

                return false
            }
        } catch (e: GeneralSecurityException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_SECURITY_ERROR,
                e.message,
            )
        } catch (e: IOException) {
            throw OrigoMobileKeysException(
                OrigoSecuredFileStorageErrorCode.ORIGO_SDS_IO_ERROR,
                e.message,
            )
        }
    }

    /**
     * Builds a fresh EncryptedFile on each call, tying the encoded name inside the getDir
     * directory to masterKey with 4 KB segmented AES256-GCM streaming encryption.
     */
    @Throws(IOException::class, GeneralSecurityException::class)
    private fun encryptedFile(encodedName: String): EncryptedFile =
        EncryptedFile.Builder(
            context,
            File(
                context.getDir(
                    decodeString(
                        null,
                        null,
                        "",
                        127 - (ViewConfiguration.getPressedStateDuration() shr 16)
                    ),
                    Context.MODE_PRIVATE
                ), encodedName
            ),
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB,
        ).build()

    /**
     * Used only by readBitmap to tell an absent file apart from other I/O failures.
     */
    private fun IOException.isMissingFileError(): Boolean {
        // A message-less IOException is never treated as a missing file, so it is reported as an
        // I/O error.
        if (message == null) return false
        // ignoreCase is false, so the match is case-sensitive.
        return message!!.contains(
            decodeString(
                null,
                null,
                "",
                Color.blue(0) + 127
            ),
            false
        )
    }

    /**
     * State shared by all instances; both decoders guard their step counters with a lock, so
     * concurrent calls cannot interleave index updates.
     */
    companion object {
        /**
         * keyShift and keyTable are copied into locals inside the lock, and the flags choose which
         * decodeString branch runs.
         */
        private var keyShift: Int = 210
        private var keyTable: CharArray =
            charArrayOf()
        private var useFlag: Boolean = true
        private var tapFlag: Boolean = true

        /**
         * Has three branches. With tapFlag set it reads byteText; otherwise, with useFlag set, it
         * reads text; otherwise it reads codes. Each branch walks its input backwards, turns each
         * element into a table index using offset, and subtracts keyShift from the table
         * character.
         */
        private fun decodeString(codes: IntArray?, text: String?, byteText: String?, offset: Int): String {
            val bytes: ByteArray? = byteText?.toByteArray(charset(""))
            val chars: CharArray? = text?.toCharArray()
            // The lock covers the whole decode, because TableDecoderState.length and index are
            // shared fields rewritten by every call.
            synchronized(TableDecoderState.lock) {
                val table: CharArray = keyTable
                val shift: Int = keyShift
                // The first branch whose flag is set returns, so the later branches run only when
                // the earlier flags are false.
                if (tapFlag) {
                    TableDecoderState.length = bytes!!.size
                    val decoded = CharArray(TableDecoderState.length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < TableDecoderState.length) {
                        val index: Int = TableDecoderState.index
                        // Reads from the end: with length 3, output position 0 uses bytes[2] and
                        // position 2 uses bytes[0]. Here offset is added to the value, while the
                        // other two branches subtract it.
                        val tableIndex: Int = bytes[(TableDecoderState.length - 1) - index] + offset
                        decoded[index] = (table[tableIndex].code - shift).toChar()
                        TableDecoderState.index = index + 1
                    }
                    return String(decoded)
                }
                // Character codes stand in for the bytes here, and offset is subtracted before
                // indexing the table.
                if (useFlag) {
                    TableDecoderState.length = chars!!.size
                    val decoded = CharArray(TableDecoderState.length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < TableDecoderState.length) {
                        val index: Int = TableDecoderState.index
                        val tableIndex: Int = chars[(TableDecoderState.length - 1) - index].code - offset
                        decoded[index] = (table[tableIndex].code - shift).toChar()
                        TableDecoderState.index = index + 1
                    }
                    return String(decoded)
                }
                // Reached only when both flags are false; codes must then be non-null.
                TableDecoderState.length = codes!!.size
                val decoded = CharArray(TableDecoderState.length)
                TableDecoderState.index = 0
                while (TableDecoderState.index < TableDecoderState.length) {
                    val index: Int = TableDecoderState.index
                    val tableIndex: Int = codes[(TableDecoderState.length - 1) - index] - offset
                    decoded[index] = (table[tableIndex].code - shift).toChar()
                    TableDecoderState.index = index + 1
                }
                return String(decoded)
            }
        }

        /**
         * The four mixing constants used in every round of decodeChars, together with the running
         * sum.
         */
        private var mixA: Char = '\u9311'
        private var mixB: Char = '\u019b'
        private var mixC: Char = '\u85d5'
        private var mixD: Char = '\u602e'

        // Decrypts the text in two-character blocks, 16 rounds each, and keeps the first `length` characters.
        private fun decodeChars(text: String?, length: Int): String {
            // Each step reads a pair of characters, so the text is expected to have an even length
            // and at least length characters.
            val chars: CharArray? = text?.toCharArray()
            synchronized(BlockDecoderState.lock) {
                val decoded = CharArray(chars!!.size)
                BlockDecoderState.index = 0
                val block = CharArray(2)
                while (true) {
                    var position: Int = BlockDecoderState.index
                    // The loop ends only here, once the index passes the last character, and
                    // length trims the output.
                    if (position >= chars.size) {
                        return String(decoded, 0, length)
                    }
                    block[0] = chars[position]
                    position++
                    block[1] = chars[position]
                    // sum starts at 58224 and drops by 40503 after each of the 16 rounds, ending
                    // at 58224 - 16 × 40503 = -589824.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val high = block[1].code
                        val low = block[0].code
                        // The toChar conversion keeps only the low 16 bits, so all block
                        // arithmetic wraps modulo 65536.
                        val newHigh = (high - ((low + sum) xor ((low shl 4) + mixA.code) xor ((low ushr 5) + mixC.code))).toChar()
                        block[1] = newHigh
                        val mixed = (newHigh.code + sum) xor ((newHigh.code shl 4) + mixB.code)
                        // The first character is updated from the newly computed second character,
                        // so the order of these two steps within a round matters.
                        block[0] = (low - (((newHigh.code ushr 5) + mixD.code) xor mixed)).toChar()
                        sum -= 40503
                    }
                    val start: Int = BlockDecoderState.index
                    decoded[start] = block[0]
                    decoded[start + 1] = block[1]
                    // Advances by a whole block; decoded keeps the same positions as the input
                    // pairs.
                    BlockDecoderState.index = start + 2
                }
            }
        }
    }
}
