/*
 * Runs the start screen in one of two modes, chosen by the isOpen preference. On first use it
 * builds a five-page guide pager with tappable indicators kept in step with the selected page.
 * Otherwise it shows a splash view and starts run() on a background thread. That thread asks a web
 * service for a splash image URL and downloads the image to the startup path. It then posts
 * image-showing runnables to the main looper and, after a two-second pause, opens
 * SlidingMainActivity and finishes. onCreate also registers a high-priority message receiver,
 * released in onDestroy, and starts a news fetch task when a network is reported.
 */
package com.lorvono.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.ViewPagerAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.util.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 【欢迎页】
 * 
 */
public class LoadingActivity extends InstrumentedActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, Runnable {

	/**
	 * Set true in onResume and false in onPause; it is public static, so it can be read without an
	 * instance.
	 */
	public static boolean isForeground = false;

	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	private ViewPager viewPager;

	// view viewPager's adapter
	private ViewPagerAdapter pagerAdapter;

	// active page's indicator
	private int currentIndex;

	// indicator's containner
	private LinearLayout indicatorLayout;
	SimpleDateFormat dateFormat;

	// guide page's containner
	private View guideContainer;

	// guide pages shown in the view pager
	private List pages;

	ImageView splashImage;

	// splash page container
	private View splashView;

	/**
	 * Holds only the bitmap from the latest decodeScaledBitmap call, and that is the one onDestroy
	 * recycles.
	 */
	private Bitmap currentBitmap = null;

	private MessageReceiver mMessageReceiver;

	// guide's image source
	private final int[] guideImageIds = new int[] { R.drawable.guide_page_1,
			R.drawable.guide_page_2, R.drawable.guide_page_3,
			R.drawable.guide_page_4, R.drawable.guide_page_5 };

	// indicator's image source
	private ImageView[] indicators = new ImageView[10];

	// guide's total count
	private int guideCount = guideImageIds.length;

	/**
	 * Read from the isOpen preference in initPrefs; false selects the guide path in onCreate.
	 */
	private boolean isOpened = false;

	/*
	 * change guide's active page
	 */
	private void setCurrentPage(int i) {
		// Indexes outside 0 to 4 are ignored, so the pager never moves past its five pages.
		if (i >= 0 && i < guideImageIds.length) {
			viewPager.setCurrentItem(i);
		}
	}

	/*
	 * click handler of the start button on the last guide page
	 */
	private View.OnClickListener skipListener = new LoadingEnterListener(this);

	/*
	 * download file to the startup path; an existing file is kept unless
	 * override is set
	 */
	public static boolean downloadFile(String url, boolean override) {

		// The body is streamed to a temp file at the path startupDir plus test.tmp, and is moved
		// onto the startup path only after it is fully written; mkdirs creates any missing parent
		// folders.
		File out = new File(Lorvono.startupDir + "test.tmp");
		out.getParentFile().mkdirs();

		HttpURLConnection httpUrl = null;

		try {

			httpUrl = (HttpURLConnection) new URL(url).openConnection();

			// Connecting and reading each time out after 20000 ms, which surfaces as an
			// IOException and makes the method return false.
			httpUrl.setConnectTimeout(20000);
			httpUrl.setReadTimeout(20000);

			// Only a 200 response writes anything, and false is returned only from the IOException
			// branch below.
			if (httpUrl.getResponseCode() == HttpURLConnection.HTTP_OK) {

				InputStream in = httpUrl.getInputStream();
				FileOutputStream output = new FileOutputStream(out);

				byte[] b = new byte[1024];

				int len;
				// Copies in 1024-byte chunks until read returns -1 at end of stream, writing just
				// len bytes so a short final read adds no leftover bytes from the buffer.
				while (true) {
					if ((len = in.read(b)) == -1) {
						break;
					}

					output.write(b, 0, len);

				}

				output.close();
				in.close();
				
				if(false != false)
					output.close();
				
				File target = new File(Lorvono.startupDir);
				
				// With override false, an existing startup file is kept and the temp file stays
				// beside it. run() always passes true, so it goes on to renameTo.
				if (target.exists() && !override) {
					httpUrl.disconnect();
					return true;
				}
				out.renameTo(target);

			}
		} catch (IOException e) {
			Log.i("Lorvono", "Url connection error");
			if (httpUrl != null) httpUrl.disconnect();
			return false;
		}

		if (httpUrl != null) {
			httpUrl.disconnect();
		}
		
		return true;

	}

	/*
	 * init page's guide image
	 */
	@SuppressWarnings("deprecation")
	private void initGuide() {

		// Builds one indicator per guide image, each ImageView wrapped in its own padded
		// LinearLayout. initIndicators reads them back through that nesting, child i and then its
		// child 0, so both loops must stay in step.
		for (int i = 0; i < guideCount; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = AppUtils.dipToPx(this, 10.0f);

			imageView.setLayoutParams(params);

			LinearLayout linear = new LinearLayout(this);

			linear.setPadding(3, 0, 3, 0);
			linear.addView(imageView);
			((LinearLayout) findViewById(R.id.linearLayout))
					.addView(linear);
			indicators[i] = imageView;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		pages = new ArrayList();

		// Every guide image except the last becomes a bitmap page. The last slot is the inflated
		// layout with the start button, giving five pages in all.
		for (int i = 0; i < guideImageIds.length - 1; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setImageBitmap(decodeScaledBitmap(guideImageIds[i]));
			imageView.setBackgroundColor(getResources().getColor(
					R.color.default_loading_bg));
			pages.add(imageView);
		}

		View viewLast = getLayoutInflater().inflate(
				R.layout.guide_page_last_item, null);
		pages.add(viewLast);

		pagerAdapter = new ViewPagerAdapter(pages);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// Must come after the loop above, because it reads the indicator children back from the
		// layout.
		initIndicators();

		ImageView startupButton = (ImageView) viewLast
				.findViewById(R.id.start_button);
		startupButton.setOnClickListener(skipListener);

	}

	private void updateIndicator(int index) {

		// Skips out-of-range indexes and the index already focused. Otherwise it moves the focused
		// drawable from currentIndex to index. For example, going from page 0 to page 2 unfocuses
		// indicator 0, focuses indicator 2 and sets currentIndex to 2.
		if (index >= 0 && index <= guideImageIds.length - 1
				&& currentIndex != index) {
			indicators[index].setBackgroundDrawable(getResources().getDrawable(
					R.drawable.indicator_focused));
			indicators[currentIndex].setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.indicator));
			currentIndex = index;
		}

	}

	/*
	 * decode a bitmap resource scaled to the screen size
	 */
	@SuppressWarnings("deprecation")
	private Bitmap decodeScaledBitmap(int resId) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		Bitmap bitmap = null;
		// This first pass reads only the image size into outWidth and outHeight, without
		// allocating pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resId, o);
		int widthTmp = AppUtils.getScreenWidth(this);
		int heightTmp = AppUtils.getScreenHeight(this);

		float scale1 = o.outWidth * 1.0f / (float) widthTmp;
		float scale2 = o.outHeight * 1.0f / (float) heightTmp;

		float calWidth = 0.0f;
		float calHeight = 0.0f;

		// Each scale is image size divided by screen size. Dividing both sides by the smaller
		// scale fits one side to the screen, and the clamps below cut the other side back. For an
		// 800x1200 image on a 400x800 screen, scale1 is 2.0 and scale2 is 1.5, giving 533.3x800,
		// which is clamped to 400x800.
		if (scale1 < scale2) {
			calWidth = (float) (o.outWidth / scale1);
			calHeight = (float) (o.outHeight / scale1);
		} else {
			calWidth = (float) (o.outWidth / scale2);
			calHeight = (float) (o.outHeight / scale2);
		}

		// A side below the screen size gains 1, so a float such as 399.99 still truncates to 400
		// when cast; larger sides are cut to the screen size.
		calWidth = calWidth < widthTmp ? (calWidth + 1.0f) : widthTmp;
		calHeight = calHeight < heightTmp ? (calHeight + 1.0f) : heightTmp;

		// The second pass decodes the full-size bitmap for createScaledBitmap; if scaling throws,
		// the error is logged and null is returned.
		bitmap = BitmapFactory.decodeResource(getResources(), resId);

		try {
			currentBitmap = Bitmap.createScaledBitmap(bitmap, (int) calWidth,
					(int) calHeight, false);
		} catch (Exception e) {
			Log.e("Exception", e.toString());
			return null;
		}
		return currentBitmap;
	}

	private void initPrefs() {

		// Uses the same preference file name as the login and password screens, so they all share
		// one store.
		prefs = this.getSharedPreferences("com.shoujibao", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		isOpened = prefs.getBoolean("isOpen", false);

		pages = new ArrayList();

		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// Clears isPlayingId on every launch; commit writes it synchronously.
		prefsEditor.putString("isPlayingId", "");
		prefsEditor.commit();

	}

	private void findViews() {

		viewPager = (ViewPager) findViewById(R.id.guide_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.linearLayout);

		splashImage = (ImageView) findViewById(R.id.splash_image);
		splashView = findViewById(R.id.splash_container);

		guideContainer = findViewById(R.id.guide_container);

	}

	private void initIndicators() {

		for (int i = 0; i < guideImageIds.length; i++) {

			LinearLayout mGroup = (LinearLayout) indicatorLayout.getChildAt(i);
			indicators[i] = (ImageView) mGroup.getChildAt(0);
			indicators[i].setBackgroundDrawable(getResources().getDrawable(
					R.drawable.indicator));
			indicators[i].setOnClickListener(this);
			indicators[i].setTag(i);
		}

		// Focus starts on indicator 0, matching the pager's first page.
		currentIndex = 0;
		indicators[currentIndex].setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.indicator_focused));
	}

	/**
	 * Called from run() on the background thread, so the cached image is handed to the main looper
	 * instead of being shown here. Nothing is posted when no startup file exists.
	 */
	private void showCachedSplash() {

		File target = new File(Lorvono.startupDir);

		if (target.exists()) {
			new Handler(Looper.getMainLooper()).post(new LoadingBitmapRunnableAlt(this));
		}

	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The high priority places this receiver ahead of normal-priority receivers for ordered
		// broadcasts of this action; onDestroy unregisters it.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.lorvono.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer index set in initIndicators, so only indicator views can use this
		// listener.
		int pos = (Integer) v.getTag();
		setCurrentPage(pos);
		updateIndicator(pos);
	}

	/**
	 * 开启欢迎引导
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		Log.v("LoadingActivity", "========onCreate=======");
		
		setContentView(R.layout.loading_layout);
		
		findViews();

		initPrefs();
		
		registerMessageReceiver();
		
		JPushInterface.init(getApplicationContext());

		MobclickAgent.openActivityDurationTrack(false);

		// start the background task only when a network is available
		if (AppUtils.getNetworkType(this) != 0) {

			new NewsFetchTask(this).execute();

		}

		// if not show guide page yet, initiate and start
		if (!isOpened) {

			// The guide runs full screen; the flag is set before its views are built.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			initGuide();
			splashView.setVisibility(View.GONE);
			guideContainer.setVisibility(View.VISIBLE);

		}

		// otherwise just render splash page
		else {

			guideContainer.setVisibility(View.GONE);
			splashView.setVisibility(View.VISIBLE);

			// run() does network work and sleeps, so it runs off the main thread, and it finishes
			// this activity itself.
			new Thread(this).start();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("LoadingActivity", "========onDestroy=======");
		// Pairs with registerMessageReceiver in onCreate.
		unregisterReceiver(mMessageReceiver);
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		updateIndicator(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
		MobclickAgent.onPageEnd("LoadingActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
		MobclickAgent.onPageStart("LoadingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void run() {

		String redirect = "";

		HttpUtils http = new HttpUtils();
		List params = new ArrayList();

		params.add(new BasicNameValuePair("mod", "plug"));
		params.add(new BasicNameValuePair("ac", "pic"));
		
		// Sends mod=plug and ac=pic. A null result or a missing data key leaves redirect as the
		// empty literal, which leads to the cached splash.
		JSONObject jsonObj = http.requestJson("http://service.example/webservice.php", "GET", params, "utf-8");
		
		if(jsonObj != null){
			try {
				redirect = jsonObj.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (redirect != "") {
			
			// override is true, so a new download replaces the stored image before
			// LoadingBitmapRunnable shows it on the main thread. A failed download shows the older
			// cached file instead.
			if (downloadFile(redirect, true)) {

				Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.post(new LoadingBitmapRunnable(this));

			} else {

				showCachedSplash();

			}

		} else {

			showCachedSplash();

		}

		try {
			// Waits a further two seconds after the download step, keeping the splash on screen.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Finishing after startActivity means Back from the main screen does not return to the
		// splash.
		Intent intent = new Intent(LoadingActivity.this,
				SlidingMainActivity.class);
		startActivity(intent);
		this.finish();	
	}
}
