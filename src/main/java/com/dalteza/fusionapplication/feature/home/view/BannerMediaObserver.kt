/*
 * ViewModel keeping the latest MediaUiState in LiveData for observers; setPlaybackStatus assigns
 * it with setValue, so it must run on the main thread.
 */
package com.dalteza.fusionapplication.feature.home.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.consts.MediaUiState

class BannerMediaObserver : ViewModel() {

    var mediaUiState = MutableLiveData<MediaUiState>()

    fun setPlaybackStatus(state: MediaUiState) {
        mediaUiState.value =  state
    }

}
