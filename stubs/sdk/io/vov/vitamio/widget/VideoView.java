package io.vov.vitamio.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

/**
 * Stands in for the Vitamio fork's VideoView: an android.widget.VideoView whose path plays through
 * its own (Android) MediaPlayer as soon as it is prepared, so sound plays from a service with no
 * surface on screen. It is the MediaController's player, and brings the controls up to date when it
 * starts; play type 1 (live) cannot seek.
 */
public class VideoView extends android.widget.VideoView {

	private final MediaPlayer player;
	private boolean prepared;
	private View anchor;
	private int playType;
	private int videoQuality;
	private MediaController controller;

	public VideoView(Context context) {
		super(context);
		player = new MediaPlayer(context);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
				if (controller != null) {
					controller.setProgress();
				}
			}
		});
	}

	/** The view the player shows in. */
	public void setAnchorView(View anchor) {
		this.anchor = anchor;
	}

	/** 0 plays a programme, 1 a live channel. */
	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setVideoQuality(int quality) {
		// Only kept: unlike Vitamio's view, nothing here hands the quality to the player.
		videoQuality = quality;
	}

	public void setMediaController(MediaController controller) {
		this.controller = controller;
		controller.setMediaPlayer(this);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(listener);
	}

	/** Plays the path once prepared; null only stops what plays. */
	@Override
	public void setVideoPath(String path) {
		stopPlayback();
		if (path != null) {
			try {
				player.setDataSource(path);
				player.prepareAsync();
			} catch (IOException e) {
				Log.e("VideoView", "cannot open " + path, e);
			}
		}
	}

	@Override
	public void stopPlayback() {
		prepared = false;
		player.reset();
	}

	@Override public void start() { if (prepared) player.start(); }
	@Override public void pause() { if (prepared) player.pause(); }
	@Override public boolean isPlaying() { return prepared && player.isPlaying(); }
	@Override public int getDuration() { return prepared ? player.getDuration() : -1; }
	@Override public int getCurrentPosition() { return prepared ? player.getCurrentPosition() : 0; }
	@Override public void seekTo(int msec) { if (prepared) player.seekTo(msec); }
	@Override public boolean canPause() { return true; }
	@Override public boolean canSeekBackward() { return playType == 0; }
	@Override public boolean canSeekForward() { return playType == 0; }
}
