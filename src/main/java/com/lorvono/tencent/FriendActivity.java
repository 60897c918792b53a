/*
 * Asks for a friend's Weibo account and returns it to the caller as the "friend" extra with
 * RESULT_OK.
 */
package com.lorvono.tencent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvono.R;

/**
 * @好友：输入好友的微博帐号，确定后以"friend"返回。结果不带data Uri，
 * 因为发布页把带Uri的结果当作选取的图片
 */
public class FriendActivity extends Activity implements View.OnClickListener {

	private EditText friendEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tencent_friend);
		friendEdit = (EditText) findViewById(R.id.friend_name);
		findViewById(R.id.friend_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button has this listener, so any click returns the text. An empty field
		// returns an empty string.
		setResult(RESULT_OK, new Intent().putExtra("friend", friendEdit.getText().toString()));
		finish();
	}
}
