package com.dalteza.fusionapplication.feature.upload

import android.os.Looper
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * UPL-01: photos of a form field go up as one multipart request through UploadViewModel (made by
 * its factory) and UploadRepository against the backend stand-in and come back as file ids; a
 * refused file fails with the server's message, and a cancelled upload reports nothing.
 */
@RunWith(RobolectricTestRunner::class)
class UploadViewModelTest {

    private lateinit var server: BackendServer
    private lateinit var viewModel: UploadViewModel

    @Before
    fun setUp() {
        server = ContentBackend.start()
        ContentBackend.signIn()
        viewModel = UploadViewModelFactory(UploadRepository()).create(UploadViewModel::class.java)
    }

    @After
    fun tearDown() = server.stop()

    private fun uploaded(vararg files: ByteArray): Resource<List<Long>>? {
        viewModel.uploadFiles(files.toList())
        ContentBackend.waitUntil { viewModel.state.value !is Resource.Loading }
        return viewModel.state.value
    }

    @Test
    fun eachPhotoComesBackAsAFileId() {
        val ids = (uploaded(byteArrayOf(1, 2, 3), byteArrayOf(4, 5)) as Resource.Success).data

        assertEquals(2, ids.size)
        assertTrue(ids[0] != ids[1])
    }

    @Test
    fun aRefusedFileFailsAndACancelledUploadReportsNothing() {
        val refused = uploaded(byteArrayOf()) as Resource.Failure
        assertTrue(refused.throwable?.message, refused.throwable!!.message!!.startsWith("Empty file"))

        viewModel.uploadFiles(listOf(byteArrayOf(7)))
        viewModel.cancelUpload()
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(Resource.Loading<List<Long>>(), viewModel.state.value)
    }
}
