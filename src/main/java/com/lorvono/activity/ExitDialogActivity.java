/*
 * Shows an exit dialog that adds itself to the application object's activity tracking on create
 * and removes itself on destroy. A click on the exit area goes to ExitClickListener, and any touch
 * the views don't consume finishes the dialog.
 */
package com.lorvono.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.lorvono.R;
import com.lorvono.Lorvono;

public class ExitDialogActivity extends Activity{
	
	private View exitArea;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.exit_dialog);
		
		Lorvono gApp = (Lorvono) this.getApplicationContext();
		gApp.addActivity(this);
		
		exitArea = findViewById(R.id.exit_dialog_area);
		exitArea.setOnClickListener(new ExitClickListener(this, gApp));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((Lorvono) this.getApplicationContext()).removeActivity(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		finish();
		return true;
	}

}
