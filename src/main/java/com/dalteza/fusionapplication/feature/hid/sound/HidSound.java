/*
 * Keeps a single process-wide SoundPool that plays the connection sound while the sound-on-unlock
 * setting is on. createPlayer must run before play, because play does nothing while the pool is
 * null. releasePlayer frees the pool, and createOrReleasePlayer chooses between the two from a
 * pair of flags. All state sits in static fields shared by every caller, and the setting is read
 * once when the pool is built and again on each play.
 */
package com.dalteza.fusionapplication.feature.hid.sound;

import android.content.Context;
import android.media.SoundPool;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;

public class HidSound {
    private static SoundPool soundPool;
    private static SharedPrefWrapper sharedPrefWrapper;
    private static int streamId;


    public static void createPlayer(Context context) {
        // An existing pool makes this a no-op. When the setting is off, sharedPrefWrapper is still
        // stored but the pool stays null, so play stays silent and a later call here reads the
        // setting again.
        if (soundPool != null || context == null) {
            return;
        }

        sharedPrefWrapper = new SharedPrefWrapper(context);

        boolean switchSoundOnUnlock = sharedPrefWrapper.getHidSettings().switchSoundOnUnlock;

        // If sound switch is on, initialize the soundPool
        if (switchSoundOnUnlock) {
            soundPool = new SoundPool.Builder().build();
            // load returns the sound ID that play passes back later. SoundPool loads the sample
            // asynchronously, so a play call made before loading finishes may produce no sound.
            streamId = soundPool.load(context, R.raw.connected, 1);
        }
    }


    public static void releasePlayer() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            sharedPrefWrapper = null;
        }
    }


    public static void play() {
        // Early return to check everything needed to play the sound
        if (soundPool == null || sharedPrefWrapper == null) {
            return;
        }

        // Reading the setting again here means switching it off silences playback without
        // releasing the pool.
        boolean switchSoundOnUnlock = sharedPrefWrapper.getHidSettings().switchSoundOnUnlock;

        // Finally, play the sound if switchSoundOnUnlock is set on
        if (switchSoundOnUnlock) {
            soundPool.play(streamId, 1, 1, 1, 0, 1);
        }
    }


    public static void createOrReleasePlayer(Context context, boolean hasMobileKeys, boolean soundOn) {
        // The player is kept only when both flags are true; any other combination frees it.
        if (soundOn && hasMobileKeys) {
            HidSound.createPlayer(context);
        } else {
            HidSound.releasePlayer();
        }
    }


}
