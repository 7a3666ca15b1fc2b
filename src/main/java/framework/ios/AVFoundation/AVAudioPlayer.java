/*
 * Wraps an Android MediaPlayer behind an iOS-style audio player, tracked by a state field with
 * four values: none, playing, paused and fading out. initWithContentsOfURL loads the player, play
 * starts it and registers for completion, and stop releases it. fadeOut only switches the state.
 * The volume actually drops in onExec, which the owner has to call repeatedly. onPause and
 * onResume pause and resume only from the matching state.
 */
package framework.ios.AVFoundation;

import android.media.MediaPlayer;

import framework.base.ResourceManager;
import framework.ios.Foundation.NSObject;
import framework.ios.Foundation.NSURL;
import framework.ios.UIKit.UIApplication;

public class AVAudioPlayer extends NSObject implements MediaPlayer.OnCompletionListener {
	final static public int STATE_NONE = 0;
	final static public int STATE_PLAYING = 1;
	final static public int STATE_PAUSE = 2;
	final static public int STATE_FADEOUT = 3;

	public AVAudioPlayerDelegate delegate;

	private String fileName;
	private MediaPlayer media;
	public int numberOfLoops;
	public float volume;
	/**
	 * Changes only through the methods below; isPlaying also requires the MediaPlayer itself to
	 * report playing.
	 */
	private int state = STATE_NONE;

	public static NSObject alloc() {
		return alloc_2();
	}

	public int getState() {
		return state;
	}

	public void fadeOut() {
		if (media != null) {
			// fadeOut keeps the player running; stopping is left to onExec once the volume reaches
			// 0.
			fileName = null;
			state = STATE_FADEOUT;
		}
	}

	public void onDestroy() {
		if (media != null)
			stop();
	}

	public void onPause() {
		if (media != null && isPlaying())
			try {
				media.pause();
				state = STATE_PAUSE;
			} catch (Exception e) {
			}
	}

	public void onResume() {
		try {
			if (media != null && state == STATE_PAUSE) {
				media.start();
				state = STATE_PLAYING;
			}
		} catch (Exception e) {
		}
	}

	public void onExec() {
		if (state == STATE_FADEOUT) {
			// Each call lowers the volume by 0.03 through setVolume, which clamps at 0. Starting
			// from 1.0, the volume reaches 0 after about 34 calls, and then stop releases the
			// player.
			setVolume(volume - 0.03f);
			if (volume <= 0) {
				stop();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (delegate != null)
			delegate.audioPlayerDidFinishPlaying(this, true);
	}

	public static AVAudioPlayer alloc_2() {
		return new AVAudioPlayer();
	}

	public AVAudioPlayer initWithContentsOfURL(NSURL filePath) {
		fileName = filePath.urlString.toString();
		media = ResourceManager.readMediaPlayer(UIApplication.getContext(),
				fileName);
		return this;
	}

	public void setNumberOfLoops(int loops) {
		numberOfLoops = loops;
	}

	/**
	 * Clamps to the range 0 to 1, so 1.2 becomes 1 and -0.5 becomes 0. The field is updated even
	 * when no media is loaded, and play uses it later.
	 */
	public void setVolume(float volume) {
		if (volume > 1)
			volume = 1;
		else if (volume < 0)
			volume = 0;

		this.volume = volume;
		if (media != null)
			media.setVolume(volume, volume);
	}

	public boolean isPlaying() {
		return state == STATE_PLAYING && media != null && media.isPlaying();
	}

	public void play() {
		try {
			// The volume field starts at 0, so play is silent unless setVolume has run first.
			media.setVolume(volume, volume);
			// Only -1 loops forever; any other count plays once, and then onCompletion fires.
			media.setLooping(numberOfLoops == -1);
			media.start();
			media.setOnCompletionListener(this);
		} catch (Exception e) {
		}
		state = STATE_PLAYING;
	}

	public void stop() {
		if (media != null) {
			fileName = null;
			state = STATE_NONE;
			try {
				if (media.isPlaying())
					media.stop();

				// Releasing frees the MediaPlayer. Setting media to null turns later pause, resume
				// and stop calls into no-ops, and a new initWithContentsOfURL is needed before
				// playing again.
				media.release();
				media = null;
			} catch (Exception e) {
			}
		}
	}
}
