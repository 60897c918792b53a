package cn.jpush.android.api;

import android.app.Activity;

/**
 * Stands in for JPush's InstrumentedActivity: a plain Activity.
 */
public class InstrumentedActivity extends Activity {
}
