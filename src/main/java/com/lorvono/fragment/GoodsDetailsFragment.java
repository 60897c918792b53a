/*
 * Shows one product and its comments. onActivityCreated reads the aid and a fallback image from
 * the arguments, then binds views and sets up the title bar, web view, comment list and image
 * loader. It then wires the click listeners and starts BookLoadTask for the details and
 * GoodsCommentsLoadTask for the comments. parseGoodsDetails writes the response into the text
 * fields, web view and cover image. Refresh and load-more on the comment list are delayed 2000 ms
 * through a static Handler. The steps in onActivityCreated must keep their order, because each
 * uses fields set by earlier ones.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.GoodsCommentAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.view.NewsListView;
import com.lorvono.view.PullRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoodsDetailsFragment extends Fragment implements PullRefreshListener{
	private View rootView;
	private Button addCommentButton;
	/**
	 * Static, so all instances share it and each initSettings call replaces it. onRefresh and
	 * onLoadMore need initSettings to have run first.
	 */
	private static Handler handler;
	private TextView titleText;
	private FragmentActivity activity;
	
	private ImageView backImage;

	Button callButton;
	Button favButton;
	View loadingView;
	View emptyView;
	NewsListView newsList;

	ArrayList dataList;
	ArrayList itemList;
	GoodsCommentAdapter adapter;	
	boolean loadingMore = false;
	/**
	 * Checked by onRefresh to skip a refresh; this class never sets it.
	 */
	public boolean refreshing = false;

	private ScrollView scrollView;
	private TextView titleView;
	private TextView priceView;
	private TextView brandView;
	private TextView modelView;
	private TextView moqView;
	private TextView totalSupplyView;
	private TextView periodView;
	private TextView detailView;
	private Button phoneButton;
	private ImageView coverImage;
	
	protected ImageLoader imageLoader ;
	private DisplayImageOptions imageOptions;
	private WebView webView;
	/**
	 * Product id taken from the aid argument.
	 */
	int articleId;
	SlidingMenu slidingMenu;
	/**
	 * Reset to 0 in initSettings.
	 */
	int pageIndex;
	Context context;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Fallback cover URL from the image argument, used when the response has no picture.
	 */
	private String defaultImageUrl;
	private ImageView shareImage;
	private View errorView;
	private ProgressBar progressBar;
	private ImageView retryImage;
	EditText commentInput;

    /**
     * Built during field initialisation, so it is ready when initTitleBar and bindClickListeners
     * attach it.
     */
    private View.OnClickListener clickListener = new GoodsDetailsClickListener(this);


    
	public GoodsDetailsFragment(){
		
	}
	/**
	 * The id and image go into arguments, so they survive recreation through the no-argument
	 * constructor. The context parameter is not stored.
	 */
	public static GoodsDetailsFragment newInstance(int aid,String image,Context context){
		GoodsDetailsFragment newFragment = new GoodsDetailsFragment();
		Bundle args = new Bundle();
		args.putInt("aid", aid);
		args.putString("image", image);
		newFragment.setArguments(args);
		return newFragment;
	}
	/**
	 * Needs rootView set. Starts with the loading view shown and the empty comment view hidden.
	 */
	private void bindViews(){
		addCommentButton = (Button)rootView.findViewById(R.id.ufchat_comment_addOk);

		loadingView = rootView.findViewById(R.id.news_loading);
		emptyView = rootView.findViewById(R.id.comment_empty);
		newsList = (NewsListView)rootView.findViewById(R.id.news_list);
		callButton = (Button) rootView.findViewById(R.id.call_btn);
		favButton = (Button) rootView.findViewById(R.id.fav_btn);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading_bar);;
		retryImage = (ImageView)rootView.findViewById(R.id.retry_ico);;
		errorView= rootView.findViewById(R.id.error_view);
		scrollView=(ScrollView)rootView.findViewById(R.id.webview_sc);
		titleView=(TextView)rootView.findViewById(R.id.details_title);
		priceView=(TextView)rootView.findViewById(R.id.details_price);
		brandView=(TextView)rootView.findViewById(R.id.details_brand);
		modelView=(TextView)rootView.findViewById(R.id.details_model);
		moqView=(TextView)rootView.findViewById(R.id.details_moq);
		totalSupplyView=(TextView)rootView.findViewById(R.id.details_total_supply);
		periodView=(TextView)rootView.findViewById(R.id.details_period);
		detailView=(TextView)rootView.findViewById(R.id.details_detail);
		coverImage=(ImageView)rootView.findViewById(R.id.int_img);
		phoneButton=(Button)rootView.findViewById(R.id.details_phone);
		webView=(WebView)rootView.findViewById(R.id.wap_webview);
		commentInput=(EditText)rootView.findViewById(R.id.comment_input);
	}

	
	
	/**
	 * Sets the product title string and sends the back and share icons to the shared click
	 * listener.
	 */
	private void initTitleBar(){

		backImage = (ImageView)rootView.findViewById(R.id.back_ico);
		shareImage = (ImageView)rootView.findViewById(R.id.share_ico);
	    titleText=(TextView)rootView.findViewById(R.id.custom_title);
        titleText.setText(R.string.title_menu_product);
        backImage.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);
	}
	
	/**
	 * Turns off above-content swiping of the application's sliding menu for this screen. It
	 * enables JavaScript without file access in the detail web view, creates the lists and the
	 * handler, and initialises the ImageLoader singleton with defaults only if nothing did so
	 * before. It must follow bindViews, since it uses webView and newsList, and it needs context
	 * and activity set.
	 */
	private void initSettings(){

		slidingMenu = ((Lorvono)context.getApplicationContext()).getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new ContentWebViewClient(this));
		webView.setWebChromeClient(new WebViewChromeClientDemo());
		
		
		dataList = new ArrayList();

		itemList = new ArrayList();
		newsList.setPullRefreshEnable(true);
		newsList.setPullLoadEnable(true);
		newsList.setPullRefreshListener(this);
		handler=new Handler();
		// No item click handling on the comment list.
		newsList.setOnItemClickListener(null);
		// Shows pic_default while an image loads, and caches images in memory and on disc.
		imageOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.pic_default)
        .cacheInMemory()
        .cacheOnDisc()
        .build();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
			imageLoader.init(configuration);
		}
		prefs = activity.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		pageIndex = 0;
	}
	/**
	 * Must follow bindViews so every button exists; the error view and retry icon share the
	 * listener with the buttons.
	 */
	private void bindClickListeners(){
	
		callButton.setOnClickListener(clickListener);
		favButton.setOnClickListener(clickListener);
		addCommentButton.setOnClickListener(clickListener);
		errorView.setOnClickListener(clickListener);
		retryImage.setOnClickListener(clickListener);
	}
	
	/**
	 * Network type 0 hides the details behind the error and retry views and toasts if the fragment
	 * is still attached. Any other type starts BookLoadTask.
	 */
	void loadDetails(){
		int status=AppUtils.getNetworkType(context);
		if(status!=0){
	    	BookLoadTask task = new BookLoadTask(this);
	    	task.execute(new Void[0]);
		}else{
			scrollView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			retryImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if(isAdded())Toast.makeText(context,getString(R.string.connect_alert), Toast.LENGTH_SHORT).show();
		}
	
		
	}

	/**
	 * Without a connection it only toasts, leaving the comment list views unchanged.
	 */
	final void loadRelatedNews() {
		int status = AppUtils.getNetworkType(context);
		if (status != 0) {
			GoodsCommentsLoadTask task = new GoodsCommentsLoadTask(this);
			task.execute(new Void[0]);
		} else {
			if (this.isAdded())
				Toast.makeText(context, getString(R.string.connect_alert),
						Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Reads the product from data and writes it straight to the views, so it must run on the UI
	 * thread. With errorcode 0, the details become visible, the message HTML goes to the web view,
	 * and the cover falls back to defaultImageUrl when sortproductpic is empty. Otherwise message2
	 * is toasted. JSON errors are logged, and the list is returned unchanged.
	 */
	public ArrayList parseGoodsDetails(JSONObject result,ArrayList list){
		try {
			JSONObject json;
			int errorCode = result.getInt("errorcode");
			if (errorCode == 0) {
			json= result.getJSONObject("data");
            int aid =  json.getInt("tid");
            String title = json.getString("subject");
            String image = json.getString("sortproductpic");
            String price = json.getString("sortprice");
            String brand = json.getString("sortproductbrand");
            String model = json.getString("sortproductmodel");
			String moq = json.getString("sortmoq");
			String totalSupply = json.getString("sortTotalsupply");
            String period = json.getString("sortperiod");
            String phone = json.getString("sortphone");
            String detail = json.getString("message");
				titleView.setText(title);
				priceView.setText(price);
				brandView.setText(brand);
				modelView.setText(model);
				moqView.setText(moq);
				totalSupplyView.setText(totalSupply);
				periodView.setText(period);
				phoneButton.setText(phone);
				scrollView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				webView.loadDataWithBaseURL(detail, detail, "text/html", "utf8", "");
				if (!AppUtils.isEmptyString(image)) {
					imageLoader.displayImage(image, coverImage,imageOptions);
				}else{
					imageLoader.displayImage(defaultImageUrl, coverImage,imageOptions);
				}
			} else {
				String cm = result.getString("message2");
				if(isAdded()) Toast.makeText(this.getActivity(),cm, Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Log.e("Exception", e.getMessage().toString());
		}
		return list;
	}
	
	
	@Override
    public void onRefresh() {
		// A reload is queued 2000 ms later only while refreshing is false.
		if(!this.refreshing){
			GoodsDetailsFragment.handler.postDelayed(new ReloadRunnable(this), 2000);
		}
	}
	
	@Override
    public void onLoadMore() {
		// The next comment page is queued with the same delay, skipped while loadingMore is true.
		if(!this.loadingMore){
			GoodsDetailsFragment.handler.postDelayed(new LoadMoreRunnable(this), 2000);
		}
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity=getActivity();
		context = getActivity();
		// getArguments is null unless arguments were set, as newInstance does, so plain
		// construction fails here.
		articleId = getArguments().getInt("aid");
		defaultImageUrl = getArguments().getString("image");
		rootView = getView();
		bindViews();
		initTitleBar();
		initSettings();
		bindClickListeners();
		// Both loads start only after every view, setting and listener is ready.
		loadDetails();
		loadRelatedNews();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_goods, container, false);
		return view;
	}
	@Override 
	public void onDestroy() {
	    super.onDestroy();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
	    super.onHiddenChanged(hidden);
	      
	}

	@Override
	public void onPause() {
	    super.onPause();
	    // Same page name as onResume so the analytics library can pair start and end.
	    MobclickAgent.onPageEnd("GoodsDetailsFragment");
	}
	    
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("GoodsDetailsFragment");
	}

	/**
	 * Leaves alerts, confirms and prompts to the default handling and ignores progress and title
	 * changes.
	 */
	class WebViewChromeClientDemo extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final android.webkit.JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			
			
		}
	}
}
