/*
 * Routes taps in the right-hand menu and in its logout dialog. The login flag is read from
 * preferences on every tap. Menu items that need an account open LoginActivity when logged out;
 * otherwise they ask SlidingMainActivity for the screen and then reset the menu. right_notice and
 * right_notice_9 to 13 only show the notice dialog.
 */
package com.lorvono.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvono.R;
import com.lorvono.activity.LoginActivity;
import com.lorvono.activity.SlidingMainActivity;

class RightClickListener implements View.OnClickListener {
	final RightFragment fragment;
	
	RightClickListener(RightFragment rightfragment) {
		fragment = rightfragment;
	}

	@Override
	public void onClick(View v) {
		boolean isLogin = fragment.prefs.getBoolean("isLogin", false);
		switch (v.getId())
		{
			// close_button and logout_button exist only in the dialog that showLogoutDialog wires
			// up. That method assigns logoutDialog first, so the field is set when these taps
			// arrive.
			case R.id.close_button:
				fragment.logoutDialog.dismiss();
				break;
			case R.id.logout_button:
				fragment.logoutDialog.dismiss();
				fragment.usernameView.setText(R.string.login_again);
				// Logging out clears the flag, sets userid to -1 and empties the username. The
				// change is committed at once, so the next tap and RightFragment.onResume see it;
				// the avatar image is left unchanged.
				fragment.prefsEditor.putBoolean("isLogin", false);
				fragment.prefsEditor.putInt("userid", -1);
				fragment.prefsEditor.putString("username", "");
				fragment.prefsEditor.commit();
				break;
			// A logged-out tap on the avatar opens the login screen, and a logged-in tap offers
			// the logout dialog.
			case R.id.avatar:
				if (!isLogin){
					Intent intent = new Intent();
					intent.setClass(fragment.context, LoginActivity.class);
					fragment.context.startActivity(intent);
				} else {
					fragment.showLogoutDialog();
				}
				break;
			case R.id.right_notice:
				fragment.showNoticeDialog();
				break;
			// Login-gated: logged out goes to LoginActivity, otherwise the screen is shown and the
			// menu reset. Items 4 to 7 follow the same pattern.
			case R.id.right_notice_2:
				if (!isLogin){
					Intent intent = new Intent();
					intent.setClass(fragment.context, LoginActivity.class);
					fragment.context.startActivity(intent);
				} else {
					((SlidingMainActivity)fragment.getActivity()).showUserFinance();
					((SlidingMainActivity)fragment.getActivity()).resetMenu();
				}
				break;
			// Opens without a login check.
			case R.id.right_notice_3:
				((SlidingMainActivity)fragment.getActivity()).showForumGrid();
				((SlidingMainActivity)fragment.getActivity()).resetMenu();
				break;
			case R.id.right_notice_4:
				if (!isLogin){
					Intent intent = new Intent();
					intent.setClass(fragment.context, LoginActivity.class);
					fragment.context.startActivity(intent);
				} else {
					((SlidingMainActivity)fragment.getActivity()).showUserPosts();
					((SlidingMainActivity)fragment.getActivity()).resetMenu();
				}
				break;
			case R.id.right_notice_5: 
				if (!isLogin){
					Intent intent = new Intent();
					intent.setClass(fragment.context, LoginActivity.class);
					fragment.context.startActivity(intent);
				} else {
					((SlidingMainActivity)fragment.getActivity()).showUserComments();
					((SlidingMainActivity)fragment.getActivity()).resetMenu();
				}
				break;
			case R.id.right_notice_6:
				if (!isLogin){
					Intent intent = new Intent();
					intent.setClass(fragment.context, LoginActivity.class);
					fragment.context.startActivity(intent);
				} else {
					((SlidingMainActivity)fragment.getActivity()).showUserProducts();
					((SlidingMainActivity)fragment.getActivity()).resetMenu();
				}
				break;
			case R.id.right_notice_7:
				if (!isLogin){
					Intent intent = new Intent();
					intent.setClass(fragment.context, LoginActivity.class);
					fragment.context.startActivity(intent);
				} else {
					((SlidingMainActivity)fragment.getActivity()).showCompanyRecordList();
					((SlidingMainActivity)fragment.getActivity()).resetMenu();
				}
				break;
			// Like item 3, this opens without a login check.
			case R.id.right_notice_8:
				((SlidingMainActivity)fragment.getActivity()).showTrainingNews();
				((SlidingMainActivity)fragment.getActivity()).resetMenu();
				break;
			case R.id.right_notice_9:
				fragment.showNoticeDialog();
				break;
			case R.id.right_notice_10:
				fragment.showNoticeDialog();
				break;
			case R.id.right_notice_11:
				fragment.showNoticeDialog();
				break;
			case R.id.right_notice_12:
				fragment.showNoticeDialog();
				break;
			case R.id.right_notice_13:
				fragment.showNoticeDialog();
				break;
			// Casts the stored context, which RightFragment sets to its activity, to the host
			// activity type.
			case R.id.right_settings:
				((SlidingMainActivity)fragment.context).showSettings();
				((SlidingMainActivity)fragment.getActivity()).resetMenu();
				break;
			default:
				break;
		}
	}
}
