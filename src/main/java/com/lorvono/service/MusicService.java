/*
 * Keeps a single VideoView and MediaController, shares them through the Lorvono application
 * object, and moves between tracks. onCreate builds the player only when the app has a current
 * view. onStart reattaches the player, stores the play type and, when the category id changes,
 * loads the "ismp3" URL through setAttachment. Track completion and the next/previous buttons
 * start PlayNextTask, which calls getNextTrack in the background and setAttachment afterwards. The
 * "com.shoujibao" preferences hold the playing id, the play type and the comma-separated play
 * list.
 */
package com.lorvono.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.util.AppUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MusicService extends Service implements OnCompletionListener,MediaController.NextPreControl{
	
	/**
	 * Static, and onStart replaces it with the instance stored on the application object.
	 */
	public static VideoView videoView;
	public MediaController mediaController;
	private int playType;
	private View anchorView;
	Lorvono app;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// A network type of 0 is treated as offline; the buttons show no_internet for it, while
		// completion just stops.
		int netType = AppUtils.getNetworkType(this);
		if (netType != 0) {
			PlayNextTask task = new PlayNextTask(this);
			task.execute("next");
		}
	}
	
	// Falls back to the last index when no item matches
	private int indexOfPlayId(ArrayList items,String pid){
		int playIdIndex = 0;
		int itesmSize = items.size();
		for(int index = 0;index < itesmSize;index++){
			HashMap table = (HashMap)items.get(index);
			String playId = (String) table.get("playId");
			if(playId!=null&&playId.equals(pid)){
				playIdIndex = index;
				break;
			}
			playIdIndex = index;
		}
		return playIdIndex;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v("MusicService", "---------------------onCreate");
		app=(Lorvono) getApplicationContext();
		prefs = getSharedPreferences("com.shoujibao", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		videoView = new VideoView(this);
		anchorView=app.getCurrentView();
		// If there is no current view, nothing is built and anchorView stays null, so onStart
		// skips all of its setup.
		if(anchorView != null){
			mediaController = new MediaController(this,anchorView);
			videoView.setAnchorView((View)anchorView.getParent());
			videoView.setMediaController(mediaController);
			mediaController.setLayout(anchorView,0);
			
			videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
			videoView.setOnCompletionListener(this);
			mediaController.setOnNextPreClickListener(this);
			videoView.setVideoPath(null);
			app.setVideoView(videoView);
			app.setMediaController(mediaController);
		}
	}

	/**
	 * Emptying "isPlayingId" makes the next onStart reload even the same category and keyword.
	 */
	private void clearPlayingId(){
		if(prefsEditor != null){
			prefsEditor.putString("isPlayingId", "");
			prefsEditor.commit();
		}
	}
	
	@Override
	public void onDestroy() {
		Log.v("MusicService", "---------------------onDestroy");
		super.onDestroy();
		if (videoView!=null) {
			videoView.stopPlayback();
		}
		clearPlayingId();
	}

	@Override
	public void onNextClicked() {
		int netType = AppUtils.getNetworkType(this);
		if (netType != 0) {
			PlayNextTask task = new PlayNextTask(this);
			task.execute("next");
		} else {
			Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPreClicked() {
		int netType = AppUtils.getNetworkType(this);
		if (netType != 0) {
			PlayNextTask task = new PlayNextTask(this);
			task.execute("pre");
		} else {
			Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.v("MusicService", "-------------------------onStart");
		String playId;
		String keyword = app.getKeyword();
		videoView = app.getVideoView();
		mediaController = app.getMediaController();
		// anchorView is first set in onCreate, so this guard depends on onCreate having found a
		// view.
		if(anchorView != null){
			videoView.setMediaController(mediaController);
			anchorView=app.getCurrentView();
			playType=intent.getIntExtra("playtype", 0);
			videoView.setPlayType(playType);
			
			prefsEditor.putInt("playtype", playType);
			prefsEditor.commit();
			
			mediaController.setLayout(anchorView, playType);
			mediaController.setProgress();
			
			videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
			videoView.setOnCompletionListener(this);
			mediaController.setOnNextPreClickListener(this);
			String category = app.getCategory();
			if(!category.equals("title")){
				HashMap table = app.getCategoryMap();
				if(table != null){
					String ismp3 = (String)table.get("ismp3");
					String isPlayingId=prefs.getString("isPlayingId", "");
					// The id joins category and keyword; for category "abcd" and keyword "42" it
					// is "abcd42". setAttachment later keeps only the part after the first 4
					// characters, "42", as the keyword.
					playId = category + keyword;
					if(isPlayingId == "" || !isPlayingId.equals(playId)){
						// An nid of "1" makes setAttachment load the URL whatever the play type.
						String nid = "1";
						setAttachment(ismp3,playId,nid);
					}
				}
			}
		}
	}

	/**
	 * Loads the URL when nid is "1" or playType is 1, and only if the URL is non-empty. For
	 * playType 0 it also saves pid as "isPlayingId" and its tail as the keyword. It is called from
	 * onStart and from PlayNextTask.onPostExecute.
	 */
	final void setAttachment(String v,String pid,String nid){
		Log.e("setAttachment", "setAttachment   "+playType+"        "+v);
		if(nid.equals("1") || playType == 1){
			if(!AppUtils.isEmptyString(v)){
				Log.e("attachment", v);
				videoView.setVideoPath(v);
			}
		}
		if(playType == 0){
			String pidEnd = pid.substring(4,pid.length());
			app.setKeyword(pidEnd);
			prefsEditor.putString("isPlayingId",pid);
			prefsEditor.commit();
		}
	}
	
	/**
	 * Finds the neighbour of the saved id in "playListIds", after cutting the trailing separator.
	 * For "a1,b2,c3," with current "b2", "next" gives "c3" and "pre" gives "a1". Past either end
	 * it returns "", as it does when either stored value has one character or fewer. An id that is
	 * not in the list gives index -1, so "next" returns the first id.
	 */
	private String findAdjacentId(String tag){
		String adjacentId = "";
		String currentId=prefs.getString("isPlayingId", "");
		if (currentId.length() > 1) {
			String categoryIds = prefs.getString("playListIds", "");
			if (categoryIds.length() > 1) {
				categoryIds = categoryIds.substring(0, categoryIds.length()-1);
				List<String> ids = Arrays.asList(categoryIds.split(","));
				int index = ids.indexOf(""+currentId);
				int nextIndex = index + 1;
				int preIndex = index - 1;
				if (tag.equals("next")) {
					if (nextIndex < ids.size()) {
						adjacentId = ids.get(nextIndex);
					}
				} else {
					if (preIndex >= 0) {
						adjacentId = ids.get(preIndex);
					}
				}
			}
		}
		return adjacentId;
	}
	
	/**
	 * Called from PlayNextTask's background thread. For a found id the returned map is the
	 * matching item from app.getItems() itself, so the puts below change that item. Through
	 * indexOfPlayId, an id missing from the list maps to the last item.
	 */
	public HashMap getNextTrack(String tag) {
		HashMap table = new HashMap();
		String nextId = findAdjacentId(tag);
		String nid = "";
		if (nextId.length() > 1) {
			ArrayList items = app.getItems();
			if (items != null) {
				int nextIdIndex = indexOfPlayId(items,nextId);
				table = (HashMap)items.get(nextIdIndex);
			} else {
				nextId = "";
				clearPlayingId();
			}
			nid = (String) table.get("nid");
		}
		table.put("nextid", nextId);
		table.put("tag", tag);
		table.put("nid", nid);
		return table;
	}
}
