/*
 * Plays a video stream from a URL in the arguments on a SurfaceView, scaling the view to keep the
 * video's proportions. onActivityCreated reads the title and URL, binds the header, disables
 * sliding-menu swipes and registers this fragment as the surface callback. surfaceCreated opens a
 * new player. Playback starts only once both onPrepared and a valid onVideoSizeChanged have
 * arrived, in either order. onPause and onDestroy release the player and clear the flags.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.MediaPlayer.OnVideoSizeChangedListener;

public class VideoZhiboFragment extends Fragment implements
		SurfaceHolder.Callback, OnBufferingUpdateListener,
		OnCompletionListener, OnPreparedListener,
		OnVideoSizeChangedListener {
	private String videoTitle;// 视频直播标题
	private String videoUrl;// URL

	private View rootView;
	private FragmentActivity activity;
	Context context;
	SharedPreferences prefs;
	SlidingMenu slidingMenu;

	private SurfaceView surfaceView;
	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleView;

	/**
	 * Owned here: created in openVideo, then released and nulled by releasePlayer.
	 */
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	/**
	 * Both flags must be true before startPlayback runs; resetState clears them for each new
	 * player.
	 */
	private boolean videoSizeKnown = false;
	private boolean prepared = false;
	private int videoWidth;
	private int videoHeight;
	private SharedPreferences.Editor prefsEditor;

	private View.OnClickListener clickListener = new VideoZhiboClickListener(this);

	public static VideoZhiboFragment newInstance(Context context, String title,
			String url) {
		VideoZhiboFragment f = new VideoZhiboFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("url", url);
		f.setArguments(args);
		return f;
	}

	/**
	 * Releases any old player and clears the flags first, so stale state cannot start the new
	 * player early. A null or empty URL shows an error toast and leaves no player. Otherwise the
	 * player gets the URL and the surface and prepares asynchronously. Any exception is logged,
	 * and playback does not start.
	 */
	private void openVideo() {
		releasePlayer();
		resetState();
		try {
			if (videoUrl == null || videoUrl.equals("")) {// 无效链接
				Toast.makeText(context, "error", Toast.LENGTH_LONG).show();
			} else {// 正确链接
				mediaPlayer = new MediaPlayer(context);

				mediaPlayer.setDataSource(videoUrl);
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnBufferingUpdateListener(this);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setOnVideoSizeChangedListener(this);
				activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		} catch (Exception e) {
			Log.e("VideoZhiboDetail", "error: " + e.getMessage(), e);
		}
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void resetState() {
		videoWidth = 0;
		videoHeight = 0;
		prepared = false;
		videoSizeKnown = false;
	}

	/**
	 * Sizes the surface buffer to the last video size before starting; both callers run it only
	 * after the prepared and size flags are set.
	 */
	private void startPlayback() {
		Log.v("VideoZhiboDetail", "startVideoPlayback");
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		mediaPlayer.start();
	}

	private void bindButtons() {
		menuButton = (ImageView) rootView.findViewById(R.id.submenu);
		playButton = (ImageView) rootView.findViewById(R.id.subplay);
		titleView = (TextView) rootView.findViewById(R.id.sub_title);
		titleView.setText(videoTitle);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}

	/**
	 * Fits the video inside the display while keeping its aspect ratio. Example: a 640x480 video
	 * on a 1080x1920 display gives a width ratio of 640/1080 ≈ 0.593 and a height ratio of
	 * 480/1920 = 0.25. Because 0.593 is not below 0.25, the view becomes 1080 wide and 480/0.593 ≈
	 * 810 high, still 4:3.
	 */
	public void adjustSurfaceSize(int videoWidth, int videoHeight) {
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		int displayWidth = windowManager.getDefaultDisplay().getWidth();
		int displayHeight = windowManager.getDefaultDisplay().getHeight();

		float screenProportion = videoWidth * 1.0f / displayWidth;
		float videoProportion = videoHeight * 1.0f / displayHeight;
		float scaleX = 0.0f, scaleY = 0.0f;

		if (screenProportion < videoProportion) {
			scaleX = videoWidth / videoProportion;
			scaleY = displayHeight;
		} else {
			scaleX = displayWidth;
			scaleY = videoHeight / screenProportion;
		}
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		lp.width = (int) scaleX;
		lp.height = (int) scaleY;
		surfaceView.setLayoutParams(lp);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_video_zhibo_detail,
				container, false);
	}

	/**
	 * The surface callback is added last, so context, activity and the URL are already set when
	 * surfaceCreated calls openVideo.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		videoTitle = getArguments().getString("title");
		videoUrl = getArguments().getString("url");
		rootView = getView();

		bindButtons();

		prefs = context.getSharedPreferences("com.shoujibao",
				android.content.Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		slidingMenu = ((Lorvono) context.getApplicationContext())
				.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		surfaceView = (SurfaceView) rootView.findViewById(R.id.surface_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releasePlayer();
		resetState();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Releasing here stops playback whenever the screen pauses; onResume does not reopen the
	 * stream itself.
	 */
	@Override
	public void onPause() {
		super.onPause();
		releasePlayer();
		resetState();
		MobclickAgent.onPageEnd("VideoZhiboDetail");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoZhiboDetail");
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		Log.d("VideoZhiboDetail", "onCompletion called");
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		Log.d("VideoZhiboDetail", "onPrepared called");
		prepared = true;

		// Both callbacks check both flags, because the prepared state and the size may be reported
		// in either order.
		if (prepared && videoSizeKnown) {
			startPlayback();
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int width,
			int height) {
		Log.v("VideoZhiboDetail", "onVideoSizeChanged called");
		// A zero width or height returns before videoSizeKnown is set, so such a report cannot
		// trigger playback.
		if (width == 0 || height == 0) {
			Log.e("VideoZhiboDetail", "invalid video width(" + width
					+ ") or height(" + height + ")");
			return;
		}
		videoSizeKnown = true;
		videoWidth = width;
		videoHeight = height;
		// The sizes are read again from the player, and the view is adjusted only when both are
		// nonzero.
		videoWidth = mediaplayer.getVideoWidth();
		videoHeight = mediaplayer.getVideoHeight();
		if (videoWidth != 0 && videoHeight != 0) {
			adjustSurfaceSize(videoWidth, videoHeight);
		}
		if (prepared && videoSizeKnown) {
			startPlayback();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		Log.d("VideoZhiboDetail", "surfaceChanged called");
	}

	/**
	 * Opens a new player each time the surface is created, since the player draws onto this
	 * surface.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		Log.d("VideoZhiboDetail", "surfaceCreated called");
		openVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.d("VideoZhiboDetail", "surfaceDestroyed called");
	}
}
