/*
 * Toggles one forum's selection on click. The forum id, as a string, is added to or removed from
 * the adapter's checkedFids, the row's checkedStates flag is set to match, and the list redraws.
 */
package com.lorvono.adapter;

import android.view.View;

class ForumItemClickListener implements View.OnClickListener{
		
		final ForumListAdapter adapter;
		private final int fid;
		private final int position;
		
		ForumItemClickListener(ForumListAdapter adapter, int forumId, int position){
			this.adapter = adapter;
			this.fid = forumId;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if(adapter.checkedFids.contains(fid + "")){
				adapter.checkedStates.set(position, false);
				adapter.checkedFids.remove(fid + "");
			}else{
				adapter.checkedStates.set(position, true);
				adapter.checkedFids.add(fid + "");
			}
			
			adapter.notifyDataSetChanged();
			
		}
		
	}
