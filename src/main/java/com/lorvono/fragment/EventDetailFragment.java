/*
 * Shows one event's detail screen: a one-picture gallery with a dot indicator, the title texts, a
 * WebView and share actions. newInstance stores the image URI, id, title and subtitle as
 * arguments, and onActivityCreated reads them back. It then finds the views, configures them,
 * builds the gallery and share URL, binds the buttons, and starts ContentLoadTask only when a
 * network is reported. publishToSina, publishToTencent and shareToWeChat are package-visible and
 * rely on the shareUrl and title set up in that sequence.
 */
package com.lorvono.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.GalleryAdapter;
import com.lorvono.sinaweibo.SinaPublishActivity;
import com.lorvono.tencent.PublishActivity;
import com.lorvono.util.AppUtils;
import com.lorvono.util.DownloadThread;
import com.lorvono.util.ImageUtils;
import com.lorvono.view.NewsGallery;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Detail page of one event from the events list (ActivityListFragment): its picture, the event
 * page in a WebView and sharing.
 */
public class EventDetailFragment extends Fragment {
	Context context;
	private String imageUri;
	String articleId;
	private String title;
	private String subtitle;
	
	public final static String storageDir = Environment.getExternalStorageDirectory() + "/Lorvono";
	public final static String sharePicPath = storageDir + "/pic.jpg";
	
	private FragmentActivity activity;
	private View rootView;
	WebView webView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView bottomTitleView;
	private ImageView backButton;
	private ImageView shareButton;
	private ImageView commentButton;
	private TextView headerTextView;
	IWXAPI wxApi;
	private Lorvono app;
	protected ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    SlidingMenu slidingMenu;
    
    private NewsGallery gallery;
    private GridView gridView;
    /**
     * Number of gallery entries; initContent puts exactly one map in galleryItems, so this is
     * always 1 once it has run.
     */
    int imageCount;
    private ArrayList galleryItems;
    /**
     * One indicator drawable id per gallery entry; initContent marks index 0 orange and every
     * other index gray.
     */
    private Integer[] dotImageIds;
    IndicatorAdapter gridAdapter;
    int loading = 0;
    /**
     * Pixel sizes for the indicator grid: the gap between dots and the horizontal and vertical
     * padding around them, used in initContent's width and height sums.
     */
    private int spacing = 10;
    private int paddingH = 3;
	private int paddingV = 3;
	
	String commentText = "";
	
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    
    /**
     * Stays empty until initContent builds it; onActivityCreated runs initContent before
     * bindButtons wires the share button.
     */
    private String shareUrl = "";
    
	/**
	 * Android re-creates fragments through this no-argument constructor, so the data travels in
	 * the arguments Bundle that newInstance fills.
	 */
	public EventDetailFragment() {
		
	}
	
	/**
	 * Stores the strings under the keys onActivityCreated reads back; newsTitle goes to "title"
	 * and content to "subtitle".
	 */
	public static EventDetailFragment newInstance(Context ctx, String img, String id, String newsTitle, String content) {
		EventDetailFragment fragment = new EventDetailFragment();
		Bundle args = new Bundle();
		args.putString("imageUri", img);
		args.putString("articleId", id);
		args.putString("subtitle", content);
		args.putString("title", newsTitle);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Makes a tag unique per call by appending System.currentTimeMillis(): "webpage" becomes
	 * "webpage" followed by those digits, and a null input yields the digits alone.
	 */
	private String appendTimestamp(String str) {
		 if (str == null) {
		   return String.valueOf(System.currentTimeMillis());
		  } else {
		   return str + System.currentTimeMillis();
		  }
	}
	
	/**
	 * Registers the app id and sends an auth request before the share message itself; sceneType is
	 * copied unchanged into req.scene and so picks where the message goes.
	 */
	void shareToWeChat(int sceneType) {
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		SendAuth.Req authReq = new SendAuth.Req();
		authReq.scope = "post_timeline";
		authReq.state = "none";
		wxApi.sendReq(authReq);
		String imgPath = Lorvono.rootDir + "/pic.jpg";
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		// With a picture, the thumbnail is decoded from Lorvono.picPath, the file initContent's
		// DownloadThread writes to; without one, the app logo is used.
		if (!AppUtils.isEmptyString(imageUri)) {
			Bitmap bmp = BitmapFactory.decodeFile(Lorvono.picPath);
			msg.thumbData = ImageUtils.compressBitmap(bmp);
		} else {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
			msg.thumbData = ImageUtils.compressBitmap(bmp);
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A fresh transaction tag for every request lets each reply be matched to its own send.
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		req.scene = sceneType;
		wxApi.sendReq(req);
	}
	
    /**
     * 关联控件
     */
    private void findViews() {
    	// Needs rootView, which onActivityCreated sets first; setupViews and initContent
    	// dereference these views, so this lookup must come before them.
    	webView = (WebView) rootView.findViewById(R.id.content_webview);
    	titleView = (TextView) rootView.findViewById(R.id.goods_title);
    	subtitleView = (TextView) rootView.findViewById(R.id.goods_subtitle);
    	bottomTitleView = (TextView) rootView.findViewById(R.id.content_title);
    	gallery = (NewsGallery) rootView.findViewById(R.id.gallery);
	}
    
    /**
     * 绑定按钮
     */
    private void bindButtons() {
    	// The back, share and comment buttons all go to the same clickListener, so any new button
    	// here also needs handling in that listener.
    	backButton = (ImageView) rootView.findViewById(R.id.back_button);
    	shareButton = (ImageView) rootView.findViewById(R.id.share_button);
    	headerTextView = (TextView) rootView.findViewById(R.id.title_text_view);
    	commentButton = (ImageView) rootView.findViewById(R.id.comment_button);
    	headerTextView.setText(R.string.details_title);
		backButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		commentButton.setOnClickListener(clickListener);
    }
    
    /**
     * 设置页面，初始化网页设置、标题文本及微信接口
     */
    private void setupViews() {
    	// Casting the application context to Lorvono gives the app-wide SlidingMenu;
    	// TOUCHMODE_NONE stops swipes on this page from opening it.
    	app = (Lorvono) context.getApplicationContext();
    	slidingMenu = app.getSlidingMenu();
    	slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    	webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// JavaScript, UTF-8 as the default text encoding and the app cache are enabled, and
		// LOAD_DEFAULT lets cached pages be used where valid.
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		titleView.setText(title);
		subtitleView.setText(subtitle);
		bottomTitleView.setText(title);
	    // prefs is package-visible so the helper classes that receive this fragment can read it.
	    prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// wxApi must exist before shareToWeChat or isWeChatTimelineSupported run, since both
		// dereference it.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }
    
    /**
     * 显示分享对话框
     */
    final void showShareDialog() {
		 // The listener is given the index of the chosen entry, 0 to 3, so reordering these
		 // strings changes which share action each entry triggers; entry 0 starts checked.
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 builder.setTitle("分享到");
		 final String[] items = { "新浪微博", "腾讯微博", "微信", "朋友圈" };
		 builder.setSingleChoiceItems(items, 0, new ArticleDetailDialogListener(this));
		 builder.show();  
		 builder.setCancelable(true);
    }
    
    /**
     * 检测是否安装了微信或者微信是否支持朋友圈分享功能
     */
    final boolean isWeChatTimelineSupported() {
		// Compares the API level reported by the installed app with a fixed minimum and returns
		// false for anything below it.
		return wxApi.getWXAppSupportAPI() >= 0x21020001;
	}
    
    /**
     * 分享到新浪微博
     */
    final void publishToSina() {
		// The subject is the title, a space, shareUrl and a trailing space; imageUri may be null
		// or empty when the event has no picture.
		Intent intent = new Intent(context, SinaPublishActivity.class);
		intent.putExtra("imageUri", imageUri);
		intent.putExtra("subject", title + " " + shareUrl + " ");
		intent.putExtra("attachment", "");
		startActivity(intent);
    }
    
    /**
     * 分享到腾讯微博
     */
    final void publishToTencent() {
		// Same extras as publishToSina, sent to PublishActivity instead.
		Intent intent = new Intent(context, PublishActivity.class);
		intent.putExtra("imageUri", imageUri);
		intent.putExtra("subject", title + " " + shareUrl + " ");
		intent.putExtra("attachment", "");
		startActivity(intent);
    }
    
	private void initContent() {
		// Shows a stub picture while loading and caches images in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().
        showStubImage(R.drawable.default_pic).
        cacheInMemory().
        cacheOnDisc().
        build();
		// ImageLoader is a process-wide singleton, so it is configured only the first time any
		// screen gets here and later screens reuse that setup.
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.
					createDefault(context);
			imageLoader.init(imageLoaderConfiguration);
		}
		// The gallery gets one entry, the event picture, even when imageUri is null or empty, so
		// the size check below is always true here.
		galleryItems = new ArrayList();
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("pic", imageUri);
		galleryItems.add(item);
		imageCount = galleryItems.size();
		dotImageIds = new Integer[imageCount];
		for (int i=0;i<imageCount;i++) {
			dotImageIds[i] = R.drawable.ic_indicator_small_gray;
		}
		if (imageCount > 0) {
			dotImageIds[0] = R.drawable.ic_indicator_small_orange;
		}
		// 180 dp converted to pixels for the screen's density, so the gallery keeps the same
		// physical height on every device.
		int galleryHeight = AppUtils.dipToPx(context, 180.0F);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, galleryHeight);
		gallery.setLayoutParams(layoutParams);
		gridView = (GridView) rootView.findViewById(R.id.gallery_footer);
		if (galleryItems.size() != 0) {
			gallery.setOnItemSelectedListener(itemSelectedListener);
			gallery.setCallbackDuringFling(false);
			GalleryAdapter galleryAdapter = new GalleryAdapter(context, galleryItems);
			gallery.setAdapter(galleryAdapter); 
			gridAdapter = new IndicatorAdapter(this, context);
			gridView.setAdapter(gridAdapter);
			// The gray dot is decoded only to measure one indicator cell and is recycled once the
			// sizes are set.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_indicator_small_gray);  
			int cellWidth = bitmap.getWidth();
			int cellHeight = bitmap.getHeight();
			gridView.setColumnWidth(cellWidth);
			gridView.setHorizontalSpacing(spacing);
			gridView.setNumColumns(dotImageIds.length);
			LinearLayout.LayoutParams galleryParams = (LinearLayout.LayoutParams)gridView.getLayoutParams();
			// The width fits every dot, the gaps between them and both side paddings; with one dot
			// 20 px wide, 20*1 + 10*0 + 3*2 = 26 px, and the height is the dot height plus 6.
			galleryParams.width = cellWidth * dotImageIds.length + spacing * (dotImageIds.length - 1) + paddingH * 2;
			galleryParams.height = cellHeight + paddingV * 2;
			gridView.setLayoutParams(galleryParams);
			gridView.setPadding(paddingH, paddingV, paddingH, paddingV);
			if(bitmap != null && !bitmap.isRecycled()) {  
		        bitmap.recycle();
		    }  
		}
		// Builds the link that all share actions send; for articleId "42" it is the service URL
		// plus "?mod=portal&ac=content&aid=42", and a null articleId becomes the text "null".
		List postParams = new ArrayList();
		postParams.add(new BasicNameValuePair("mod", "portal"));
		postParams.add(new BasicNameValuePair("ac", "content"));
		postParams.add(new BasicNameValuePair("aid", articleId + ""));
		shareUrl = "http://service.example/webservice.php" + "?" + URLEncodedUtils.format(postParams, "utf-8");
		// Downloads the picture on a separate thread so shareToWeChat can later decode it as a
		// thumbnail; nothing here waits for that download to finish.
		if (!AppUtils.isEmptyString(imageUri)) {
			DownloadThread task = new DownloadThread(imageUri, Lorvono.picPath);
			task.start();
		}
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	activity = this.getActivity();
    	context = activity;
    	imageUri = getArguments().getString("imageUri");
    	articleId = getArguments().getString("articleId");
    	subtitle = getArguments().getString("subtitle");
    	title = getArguments().getString("title");
        rootView = this.getView();
        findViews();
        setupViews();
    	initContent();
    	bindButtons();
        // A network type of 0 is treated as no connection; in that case only a toast is shown and
        // ContentLoadTask never starts.
        if (AppUtils.getNetworkType(context) != 0) {
			ContentLoadTask loadTask = new ContentLoadTask(this);
			loadTask.execute(new Void[0]);
		} else {
			// isAdded guards getString, which needs the fragment to be attached to its activity.
			if (isAdded()) {
				Toast.makeText(context, this.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			}
		}
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Everything that findViews and bindButtons look up comes from this layout, so their ids
    	// must exist in it.
    	View rootView = inflater.inflate(R.layout.fragment_goods_details, container, false);
    	return rootView;
    }
    
	@Override
    public void onDestroy() {
        super.onDestroy();
    }
    
	@Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
    }

	@Override
    public void onPause() {
    	super.onPause();
    	// Ends the analytics page timing begun in onResume; both calls must use the same page
    	// name.
    	MobclickAgent.onPageEnd("HuodongDetail");
    }
    
	@Override
    public void onResume() {
    	super.onResume();
        MobclickAgent.onPageStart("HuodongDetail");
    }
	
	private View.OnClickListener clickListener = new ArticleDetailClickListener(this);
	
    private AdapterView.OnItemSelectedListener itemSelectedListener = new ArticleDetailItemSelectedListener(this);
}
