/*
 * Plays short feedback sounds from raw resources and triggers brief vibrations, keeping one static
 * MediaPlayer and Vibrator. Starting a sound stops and frees the previous player, so a new sound
 * cuts off one still playing. Any failure is printed and ignored.
 */
package com.ixvoro.android.nearby.base.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.ixvoro.android.recyclablebag.base.R;

public class MediaUtil {
    public final static String TAG = "MediaUtil";
    private static long mInitMills;
    private static MediaPlayer player;
    private static Vibrator vibrator;

    /**
     * 震动
     */
    public static void vibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            if (vibrator != null) {
                // Throttle: vibrates for 200 ms only if more than 800 ms have passed since the
                // last accepted call. mInitMills starts at 0, so the first call always vibrates.
                if (System.currentTimeMillis() - mInitMills > 800) {
                    mInitMills = System.currentTimeMillis();
                    vibrator.vibrate(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void beep(Context context) {
        play(context, R.raw.beep);
    }

    public static void alert(Context context) {
        play(context, R.raw.alert);
    }

    public static void voiceOutSuccess(Context context) {
        play(context, R.raw.voice_success);
    }

    public static void play(Context context, int rawId) {
        try {
            // Releasing the old player first frees its native resources before the next sound
            // starts.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // MediaPlayer.create returns null when creation fails. The start call then throws, and
            // the catch below absorbs it.
            player = MediaPlayer.create(context, rawId);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
