/*
 * Gives feedback by vibration and by short raw sound clips through static methods that share one
 * Vibrator and one MediaPlayer across the process. Each play call stops and releases the previous
 * player before creating a new one, so at most one clip sounds at a time.
 */
package com.ixvoro.android.recyclablebag.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.ixvoro.android.recyclablebag.R;

/**
 * Description: 语音,震动
 */
public class MediaUtil {

    public static final String TAG = "MediaUtil";

    private static Vibrator vibrator;
    private static MediaPlayer player;

    /**
     * Time of the last accepted vibration in epoch milliseconds; it starts at 0, so the first call
     * always passes the gap check.
     */
    private static long mInitMills;

    /**
     * 震动
     * Requires permission VIBRATE
     *
     * @param context context
     */
    public static void vibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // Calls within 800 ms of the last accepted one are dropped; e.g. a call 500 ms after
            // the previous vibration does nothing and leaves mInitMills unchanged.
            if (vibrator != null && (System.currentTimeMillis() - mInitMills) > 800) {
                mInitMills = System.currentTimeMillis();
                vibrator.vibrate(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放提示音
     *
     * @param context context
     */
    public static void beep(Context context) {
        play(context, R.raw.beep);
    }

    /**
     * 播放警告音
     *
     * @param context context
     */
    public static void alert(Context context) {
        play(context, R.raw.alert);
    }

    /**
     * 播放语音:成功
     *
     * @param context context
     */
    public static void voiceOutSuccess(Context context) {
        play(context, R.raw.voice_success);
    }


    /**
     * 播放MP3
     * MediaPlayer play
     *
     * @param context context
     * @param resId   resId
     */
    public static void play(Context context, int resId) {
        // Releasing first frees the old player's resources and cuts off a clip that is still
        // playing.
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure to create or start is printed and swallowed, so callers get no signal that
        // the sound did not play.
        try {
            player = MediaPlayer.create(context, resId);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
