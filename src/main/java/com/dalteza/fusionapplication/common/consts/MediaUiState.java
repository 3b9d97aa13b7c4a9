package com.dalteza.fusionapplication.common.consts;

/**
 * States of the home banner's media: playing or paused, and whether the banner's title and text
 * are shown over it (STATE_DISPLAY_INFO_FROM_HOME when the home screen asks for it).
 */
public enum MediaUiState {
    STATE_PLAYING,
    STATE_PAUSE,
    STATE_HIDE_INFO,
    STATE_DISPLAY_INFO,
    STATE_DISPLAY_INFO_FROM_HOME
}
