/*
 * Shows one article or audio item in a WebView, with a header, a share popup and sharing to
 * several social services. onActivityCreated first binds views and the click listener in
 * initWidgets. setUp then loads the item map picked by the app's category ("title" uses the detail
 * map, any other category the category map) through showArticle, and music mode also sets up
 * playback. The music flag, preferences and message handler are static, so all instances share
 * them and the latest write wins. initWidgets must run before setUp, because setUp hands webView
 * to the app and showArticle writes to the bound views.
 */
package com.lorvono.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.qzone.QzonePublishActivity;
import com.lorvono.service.MusicService;
import com.lorvono.sinaweibo.SinaPublishActivity;
import com.lorvono.tencent.PublishActivity;
import com.lorvono.util.AppUtils;
import com.lorvono.util.DownloadThread;
import com.lorvono.util.ImageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.HashMap;

public class NewsDetailFragment extends Fragment {

  /**
   * Static and written by newInstance, so the most recently created instance's mode applies to
   * every instance.
   */
  private static boolean isMusicMode;
  private View rootView;
  int articleId;
  private FragmentActivity activity;
  Context context;
  Lorvono app;
  SlidingMenu slidingMenu;
  private static SharedPreferences prefs;
  private static SharedPreferences.Editor prefsEditor;
  private TextView titleView;
  private ImageView menuButton;
  private VideoView videoView;
  private WebView webView;
  private ImageView noNetworkView;
  private ImageView moreButton;
  IWXAPI weixinApi;
  Dialog shareDialog;
  private TextView favoriteView;
  private TextView shareView;
  private View musicBar;
  /**
   * Public and static so other code can reach it. Messages with what == 1 are acted on only after
   * onActivityCreated swaps in a NewsDetailHandler.
   */
  public static Handler handler = new Handler();
  /**
   * Built with the instance, before any view exists; it touches the fragment's fields only when a
   * click arrives.
   */
  private View.OnClickListener clickListener = new NewsDetailClickListener(this);

  /**
   * The context argument is not used; only the music flag is stored.
   */
  public static NewsDetailFragment newInstance(Context context, boolean musicMode) {
    NewsDetailFragment fragment = new NewsDetailFragment();

    isMusicMode = musicMode;

    return fragment;
  }

  /**
  * 创建对话框
  */
  private Dialog createDialog(Dialog dialog, int layoutId) {
    // The incoming dialog argument is overwritten, so callers must keep the returned dialog.
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    LayoutInflater inflater = LayoutInflater.from(context);
    View dialogView = inflater.inflate(layoutId, null);
    dialog.setContentView(dialogView);

    Window window = dialog.getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    int gravity = Gravity.TOP | Gravity.LEFT;
    // Moves the popup 38 dp down; with the top-left gravity set next, y counts from the top edge.
    attributes.y = AppUtils.dipToPx(context, 38.0F);
    window.setAttributes(attributes);
    window.setGravity(gravity);

    return dialog;
  }

  private void setUp() {
    app = (Lorvono) context.getApplicationContext();
    slidingMenu = app.getSlidingMenu();
    // Turns off swiping the sliding menu over this page; the menu button handler turns full-screen
    // swiping back on.
    slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

    weixinApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");// 注册到微信
    weixinApi.registerApp("YOUR_WEIXIN_APP_ID");

    // The same preference file ProgramFragment reads, so both share keys such as isPlayingId.
    prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
    app.setWebView(webView);

    String category = app.getCategory();

    // A "title" item never starts music here; setUpMusic makes that choice in music mode.
    if (category.equals("title")) {
      HashMap detailMap = app.getDetailMap();

      if (detailMap != null) {
        showArticle(detailMap);
      }

    } else {
      HashMap categoryMap = app.getCategoryMap();
      if (categoryMap != null) {
        showArticle(categoryMap);
      }

      // Other items start the music service only in music mode and only when connected.
      if (AppUtils.getNetworkType(context) != 0) {
        if (isMusicMode) {
          startMusicService();
        }
      } else {
        if (isAdded()) {
          Toast.makeText(context, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  void showShareChooser() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("分享到");

    // Order matters: ShareDialogListener maps indexes 0 to 4 to these entries in this order.
    final String[] chooseArray = new String[] { "新浪微博", "腾讯微博", "微信", "朋友圈", "QQ空间" };

    builder.setSingleChoiceItems(chooseArray, 0, new ShareDialogListener(this));

    builder.show();
    builder.setCancelable(true);
  }

  boolean isWeixinShareSupported() {
    int supportApi = weixinApi.getWXAppSupportAPI();
    // Compares the installed client's API level with a fixed minimum; ShareDialogListener checks
    // it only for timeline shares.
    return supportApi >= 553779201;
  }

  void shareToSina() {
    // Reads the category map even for "title" items, whose page came from the detail map.
    HashMap categoryMap = app.getCategoryMap();

    String pic = (String) categoryMap.get("pic");
    String subject = (String) categoryMap.get("title");
    String link = (String) categoryMap.get("html");

    Intent intent = new Intent(context, SinaPublishActivity.class);
    intent.putExtra("imageUri", pic);
    intent.putExtra("subject", subject);
    intent.putExtra("link", link);

    // In music mode the "ismp3" value becomes the attachment; otherwise an empty string, so the
    // extra is always set.
    if (isMusicMode) {
      String attachment = (String) categoryMap.get("ismp3");
      intent.putExtra("attachment", attachment);
    } else {
      intent.putExtra("attachment", "");
    }

    startActivity(intent);
  }

  void shareToTencent() {
    HashMap categoryMap = app.getCategoryMap();

    String pic = (String) categoryMap.get("pic");
    String subject = (String) categoryMap.get("title");

    Intent intent = new Intent(context, PublishActivity.class);
    intent.putExtra("imageUri", pic);
    intent.putExtra("subject", subject);
    intent.putExtra("link", (String) categoryMap.get("html"));

    if (isMusicMode) {
      String attachment = (String) categoryMap.get("ismp3");
      intent.putExtra("attachment", attachment);
    } else {
      intent.putExtra("attachment", "");
    }

    startActivity(intent);
  }

  void shareToQzone() {
    HashMap categoryMap = app.getCategoryMap();

    String pic = (String) categoryMap.get("pic");
    String subject = (String) categoryMap.get("title");
    String link = (String) categoryMap.get("html");

    Intent intent = new Intent(context, QzonePublishActivity.class);

    // Appending "" turns a missing map value into the text "null" instead of a null extra.
    intent.putExtra("imageUri", pic + "");
    intent.putExtra("subject", subject + "");
    intent.putExtra("link", link + "");

    if (isMusicMode) {
      String attachment = (String) categoryMap.get("ismp3");
      intent.putExtra("attachment", attachment);
    } else {
      intent.putExtra("attachment", "");
    }

    startActivity(intent);
  }

  /**
  * 微信分享
  */
  void shareToWeixin(int rank) {
    // rank becomes the request scene: ShareDialogListener passes 0 for a chat and 1 for the
    // timeline.
    HashMap map = app.getCategoryMap();

    String imgPath = (String) map.get("pic");
    String t = (String) map.get("title");
    String link = (String) map.get("html");

    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = link;
    final WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = t;

    // The thumbnail is the downloaded picture at Lorvono.picPath only when the item has a picture,
    // the SD card is mounted and the file exists. In every other case it is the launcher icon.
    if (!AppUtils.isEmptyString(imgPath)) {
      if (!AppUtils.isSdCardMounted()) {
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.ic_launcher);
        byte[] output = ImageUtils.compressBitmap(defaultBitmap);
        msg.thumbData = output;
      } else {
        File file = new File(Lorvono.picPath);

        if (file.exists()) {
          Bitmap bitmap = BitmapFactory.decodeFile(Lorvono.picPath);
          byte[] output = ImageUtils.compressBitmap(bitmap);
          msg.thumbData = output;

        } else {
          Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
              R.drawable.ic_launcher);
          byte[] output = ImageUtils.compressBitmap(defaultBitmap);
          msg.thumbData = output;
        }
      }

    } else {
      Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
          R.drawable.ic_launcher);
      byte[] output = ImageUtils.compressBitmap(defaultBitmap);
      msg.thumbData = output;
    }

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // "webpage" followed by the millisecond clock, so each send normally gets a different
    // transaction id.
    req.transaction = buildTransaction("webpage");
    req.message = msg;
    req.scene = rank;
    weixinApi.sendReq(req);
  }

  private String buildTransaction(final String type) {
    // A null type yields just the millisecond count as text.
    return (type == null) ? String.valueOf(System.currentTimeMillis())
        : type + System.currentTimeMillis();
  }

  void loadPage(String url) {
    // Needs both a connection (type other than 0) and a non-empty url. Otherwise the no-network
    // image replaces the WebView, even when only the url is missing.
    if (AppUtils.getNetworkType(context) != 0
        && !AppUtils.isEmptyString(url)) {
      noNetworkView.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
      webView.loadUrl(url);
    } else {
      noNetworkView.setVisibility(View.VISIBLE);
      webView.setVisibility(View.GONE);
      // getString needs an attached fragment, hence the isAdded guard.
      if (isAdded()) {
        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      }
    }

  }

  /** 显示文章详细页 */
  void showArticle(HashMap map) {
    String imgPath = (String) map.get("pic");
    // Unboxing throws if "aid" is missing or not an Integer; articleId is later handed to the
    // comment screen.
    articleId = (Integer) map.get("aid");

    // This method never sets the real title, so the loading text stays.
    titleView.setText(getString(R.string.loading));

    // load url
    String url = (String) map.get("html");
    Log.e("link", url);
    loadPage(url);

    if (!AppUtils.isEmptyString(imgPath)) {
      // Starts a DownloadThread for the picture with target Lorvono.picPath, the file
      // shareToWeixin later reads for its thumbnail.
      new DownloadThread(imgPath, Lorvono.picPath).start();
    }
  }

  /* 设置MP3播放界面 */
  private void setUpMusic() {
    View playerView = rootView.findViewById(R.id.player_view);
    app.setCurrentView(playerView);

    videoView = app.getVideoView();
    String category = app.getCategory();

    // For "title" items, an existing VideoView in the app starts the music service, and a missing
    // one clears the stored isPlayingId. Other categories do nothing here.
    if (category.equals("title") && videoView != null) {
      startMusicService();
    } else if (category.equals("title") && category.equals("title") && videoView == null) {
      prefsEditor.putString("isPlayingId", "");
      prefsEditor.commit();
    }
  }

  private void startMusicService() {
    if (getActivity() != null) {
      Intent intent = new Intent(getActivity(), MusicService.class);
      intent.putExtra("playtype", 0);
      getActivity().startService(intent);
    }
  }

  private void initWidgets() {
    titleView = (TextView) rootView.findViewById(R.id.title);
    menuButton = (ImageView) rootView.findViewById(R.id.menu_button);
    noNetworkView = (ImageView) rootView.findViewById(R.id.no_network_view);
    moreButton = (ImageView) rootView.findViewById(R.id.more_button);

    moreButton.setImageResource(R.drawable.ic_menu_news);
    moreButton.setPadding(AppUtils.dipToPx(context, 10.0F), 0,
        AppUtils.dipToPx(context, 10.0F), 0);
    musicBar = rootView.findViewById(R.id.music_bar);

    webView = (WebView) rootView.findViewById(R.id.webview);
    webView.setBackgroundColor(Color.TRANSPARENT);

    WebSettings settings = webView.getSettings();
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    settings.setJavaScriptEnabled(true);
    settings.setDefaultTextEncodingName("utf-8");

    settings.setAppCacheEnabled(true);
    // With the app cache on, LOAD_DEFAULT uses cached pages while they are valid and the network
    // otherwise.
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);

    shareDialog = createDialog(shareDialog, R.layout.dialog_menu_share);
    // The favorite and share views are looked up inside the popup dialog, not in the fragment
    // layout.
    favoriteView = (TextView) shareDialog.findViewById(R.id.favorite);
    shareView = (TextView) shareDialog.findViewById(R.id.share);

    noNetworkView.setOnClickListener(clickListener);
    menuButton.setOnClickListener(clickListener);
    moreButton.setOnClickListener(clickListener);
    favoriteView.setOnClickListener(clickListener);
    shareView.setOnClickListener(clickListener);

    // Before Android 4.2 a page's script reaches every public method of the bridge, getClass() too
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
      webView.addJavascriptInterface(new NewsDetailJsBridge(this), "AndroidJs");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_sliding_detail, container, false);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    activity = getActivity();
    // context is the host activity; the click listener casts it to SlidingMainActivity.
    context = getActivity();
    rootView = getView();
    // initWidgets must come first, because setUp hands webView to the app and showArticle writes
    // to the bound views.
    initWidgets();
    setUp();

    if (isMusicMode) {
      musicBar.setVisibility(View.VISIBLE);
      setUpMusic();
    } else {
      musicBar.setVisibility(View.GONE);
    }

    // From here on, what == 1 messages sent to the static handler reach this fragment's
    // showArticle.
    handler = new NewsDetailHandler(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("NewsDetailFragment");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("NewsDetailFragment");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

}
