/*
 * Plays a raw sound resource once. The completion listener releases each player after it finishes,
 * and any failure is skipped silently.
 */
package android.Wei;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 此类为声音播放
 */
public class MusicOper {
	/**
	 * 播放一次资源里的声音，不能播放时跳过
	 */
	public static void playMusic2(Context context, String FileName, int RawId) {
		try {
			MediaPlayer mp = MediaPlayer.create(context, RawId);
			// create returns null when the resource cannot be prepared, and then nothing plays.
			if (mp == null) {
				return;
			}
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		} catch (Exception e) {

		}
	}
}
