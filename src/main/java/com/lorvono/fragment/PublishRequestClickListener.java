/*
 * Handles the buttons on the publish screen. The menu button returns through the main activity,
 * and the photo view opens the photo-source dialog. Submit copies all eight inputs into the
 * fragment's fields and starts PostProductTask when the required ones are filled. The play button
 * opens the player view in the same way as on the program list.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

/**
 * 
 * 功能： 处理发布页面的按钮点击和提交操作
 */
class PublishRequestClickListener implements View.OnClickListener {
	
	final PublishRequestFragment fragment;

    PublishRequestClickListener(PublishRequestFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.title_menu: //显示菜单
			((SlidingMainActivity)fragment.context).goBack();
			fragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		case R.id.sub_request_photo: //选择图片
			fragment.showPhotoDialog();
			break;
		case R.id.sub_request_submit: //提交
			// All eight values are stored on the fragment before they are checked, so even a
			// rejected submit updates them.
			fragment.title = fragment.titleInput.getText().toString();
			fragment.detail = fragment.detailInput.getText().toString();
			fragment.phone = fragment.phoneInput.getText().toString();
			fragment.qq= fragment.qqInput.getText().toString();
			fragment.budget = fragment.budgetInput.getText().toString();
			fragment.startDate = fragment.startDateInput.getText().toString();
			fragment.endDate = fragment.endDateInput.getText().toString();
			fragment.remark = fragment.remarkInput.getText().toString();
			// Seven fields are required and remark may be empty. Only exact empty strings are
			// rejected, so input such as " " counts as filled.
			if(fragment.title.equals("")||fragment.title == ""
				||fragment.detail.equals("")||fragment.detail == ""	
				||fragment.phone.equals("")||fragment.phone == ""	
				||fragment.qq.equals("")||fragment.qq == ""	
				||fragment.budget.equals("")||fragment.budget == ""	
				||fragment.startDate.equals("")||fragment.startDate == ""	
				||fragment.endDate.equals("")||fragment.endDate == ""	
			){
				if(fragment.isAdded()){
					Toast.makeText(fragment.context, fragment.getString(R.string.mem_edit_needed), Toast.LENGTH_SHORT).show();
				}
				// This break leaves the switch without starting PostProductTask.
				break;
			}
			
			// A new task is created for each submit, since an AsyncTask instance runs only once.
			new PostProductTask(fragment).execute();
			break;
		case R.id.title_play:
			int playtype = fragment.preferences.getInt("playtype", 0);
			String playingId = fragment.preferences.getString("isPlayingId", "");
			Lorvono app = (Lorvono)fragment.context.getApplicationContext();
			// An empty isPlayingId means nothing is playing. Then playtype 1 opens the live item
			// at the app's stored position, and other values show a tip if the fragment is
			// attached. When something is playing, the category is set and playtype 0 opens the
			// detail view with true.
			if(playingId==""||playingId.equals("")){ //没有播放文件
				if(playtype==1){
					app.setCategory("title");
					int position = app.getPosition();
					((SlidingMainActivity)fragment.getActivity()).showLiveItem(position);
				}else{
					if(fragment.isAdded()){
						Toast.makeText(fragment.context, fragment.getString(R.string.no_comment_tips), Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				app.setCategory("title");
				if(playtype==0){
					((SlidingMainActivity)fragment.getActivity()).showNewsDetail(true);
				}
				break;
			}
			break;
		}
	}
}
