/*
 * Runs MusicService.getNextTrack in the background for a "next" or "pre" tag. Back on the UI
 * thread it either switches to the returned track or shows a toast that none exists. A switch
 * stores the map as the app's category map, and also as the detail map when nid is "1". It then
 * sends the map to NewsDetailFragment.handler as message 1 and loads its "ismp3" URL through
 * setAttachment.
 */
package com.lorvono.service;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.lorvono.R;
import com.lorvono.fragment.NewsDetailFragment;

import java.util.HashMap;

class PlayNextTask extends AsyncTask<String, Integer, HashMap> {

	final MusicService musicService;

	PlayNextTask(MusicService musicService) {
		super();
		this.musicService = musicService;
	}

	@Override
	protected HashMap doInBackground(String... params) {
		return fetchNext(params);
	}

	@Override
	protected void onPostExecute(HashMap table) {
		handleResult(table);
	}

	final HashMap fetchNext(String... params) {
		return musicService.getNextTrack(params[0]);
	}

	final void handleResult(HashMap table) {
		super.onPostExecute(table);
		if (table != null) {
			String nextId = (String) table.get("nextid");
			String tag = (String) table.get("tag");
			String nid = (String) table.get("nid");
			// A next id longer than one character means a track was found; when getNextTrack finds
			// none it returns "".
			boolean existTrifunction = (nextId != null);
			existTrifunction &= (nextId.length() > 1);

			if (existTrifunction) {
				if(nid.equals("1")){
					musicService.app.setDetailMap(table);
				}
				musicService.app.setCategoryMap(table);
				Message message = new Message();
				message.what = 1;
				message.obj = table;
				NewsDetailFragment.handler.sendMessage(message);

				String url = (String) table.get("ismp3");
				musicService.setAttachment(url, nextId, nid);
			} else {
				if (tag.equals("next")) {
					Toast.makeText(musicService,
							musicService.getString(R.string.next_order_empty),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(musicService,
							musicService.getString(R.string.pre_order_empty), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

}
