/*
 * Routes clicks on the company record edit screen by view id, reading and writing fields of the
 * fragment it was built with. The submit button fills the fragment's startDate and startTime from
 * the activity's picker selections, falling back to the fragment's preformatted current date and
 * time. It then starts a CompanyRecordSubmitTask unless the message box is empty. The home icon
 * hides the keyboard, goes back and re-enables full-screen sliding-menu swipes, the play icon
 * opens whatever is playing, and the date and time buttons open pickers seeded from the fragment's
 * stored numbers.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;

class CompanyRecordClickListener implements OnClickListener {
	final CompanyRecordEditFragment companyFragment;

	CompanyRecordClickListener(CompanyRecordEditFragment companyRecordEditFragment) {
		companyFragment = companyRecordEditFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			companyFragment.startDate = SlidingMainActivity.getSelectedDate();
			// When the activity returns an empty selection, the default text set by the fragment's
			// initDateTime is used instead. The submit task later reads startDate and startTime to
			// build its dateline.
			if (companyFragment.startDate.equals("")
					|| companyFragment.startDate == "") {
				companyFragment.startDate = companyFragment.dateText;
			}
			companyFragment.startTime = SlidingMainActivity.getSelectedTime();
			if (companyFragment.startTime.equals("")
					|| companyFragment.startTime == "") {
				companyFragment.startTime = companyFragment.timeText;
			}
			// Only the message is required; the subject may be empty. An empty message shows a
			// toast and starts no task, and isAdded guards getString, which needs the fragment
			// attached to an activity.
			String messageText = companyFragment.messageEdit.getText().toString();
			if (messageText.equals("") || messageText == "") {
				if (companyFragment.isAdded()) {
					Toast.makeText(companyFragment.context,
							companyFragment.getString(R.string.empty_message), Toast.LENGTH_SHORT)
							.show();
				}
				return;
			} else {
				CompanyRecordSubmitTask submitTask = new CompanyRecordSubmitTask(
						companyFragment);
				// The task takes no arguments and reads everything it sends from the fragment's
				// fields on its background thread.
				submitTask.execute(new Void[0]);
			}
			break;

		case R.id.home_icon:
			InputMethodManager imm = (InputMethodManager) companyFragment.context.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The keyboard is closed through the clicked view's window token before navigating
			// back, so it does not stay open over the previous screen.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			((SlidingMainActivity) companyFragment.context).goBack();
			// initDateTime turned swipes off while this screen is shown, so leaving restores
			// full-screen swiping.
			companyFragment.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;

		case R.id.play_icon:
			// A stored playing id takes priority: with playtype 0 the news detail opens, and any
			// other playtype only sets the category. Without an id, playtype 1 opens the live item
			// at the global position and any other value shows a toast. For example, id "" with
			// playtype 1 calls showLiveItem with getPosition().
			int playType = companyFragment.preferences.getInt("playtype", 0);
			String currentProgramId = companyFragment.preferences.getString("isPlayingId", "");
			Lorvono globalVariable = (Lorvono) companyFragment.context
					.getApplicationContext();
			if (currentProgramId != "" && !currentProgramId.equals("")) {
				globalVariable.setCategory("title");
				if (playType == 0) {
					((SlidingMainActivity) companyFragment.getActivity())
							.showNewsDetail(true);
				}
			} else {
				if (playType == 1) {
					globalVariable.setCategory("title");
					int categoryIndex = globalVariable
							.getPosition();
					((SlidingMainActivity) companyFragment.getActivity())
							.showLiveItem(categoryIndex);
				} else {
					if (companyFragment.isAdded()) {
						Toast.makeText(companyFragment.context,
								companyFragment.getString(R.string.no_program_playing),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;


		// month is the zero-based Calendar value saved by initDateTime, passed unchanged to the
		// picker.
		case R.id.publish_date_button:
			((SlidingMainActivity) companyFragment.getActivity()).showDatePicker(
					companyFragment.dateButton, companyFragment.year, companyFragment.month,
					companyFragment.day);
			break;

		case R.id.publish_time_button:
			((SlidingMainActivity) companyFragment.getActivity()).showTimePicker(
					companyFragment.timeButton, companyFragment.hour, companyFragment.minute);
			break;
		}
	}
}
