/*
 * Shows one forum thread: its subject and date come from the app's category map, and its body is
 * loaded into a WebView from the web service. Below the thread are a comment box and a share
 * dialog. onActivityCreated binds the views, sets up the WebView and shared state (preferences,
 * WeChat API, sliding menu), then showThreadInfo reads the tid and loads the page. Helper classes
 * in this package use its package-private fields and methods: ForumThreadClickListener handles the
 * buttons, ForumCommentPostTask posts a comment and calls loadThreadPage, and
 * ShareDialogClickListener sends the chosen target to one of the share methods. The link set by
 * loadThreadPage is the URL that every share sends.
 */
package com.lorvono.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.qzone.QzonePublishActivity;
import com.lorvono.sinaweibo.SinaPublishActivity;
import com.lorvono.tencent.PublishActivity;
import com.lorvono.util.AppUtils;
import com.lorvono.util.ImageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ForumThreadFragment extends Fragment {

    private View rootView;
    private TextView subjectView;
    private TextView dateView;
    private WebView webView;
    private ImageView noNetworkView;
    private static String pendingSubject;
    SharedPreferences preferences;
    SlidingMenu slidingMenu;
    EditText commentInput;
    private Lorvono app;
    /**
     * link is set only when loadThreadPage finds a network, and it stays null before that; the
     * share methods send whatever it holds at that moment.
     */
    private String link;
    /**
     * Filled from the category map's "tid" in showThreadInfo; it is used in the page URL and as
     * the comment's "tid" parameter.
     */
    int threadId;
    IWXAPI wxApi;
    Context context;
    private FragmentActivity activity;
    private ImageView menuButton;
    private ImageView playButton;
    private TextView titleView;
    private ImageView shareButton;
    private Button submitButton;

    private View.OnClickListener clickListener = new ForumThreadClickListener(
            this);

    /**
     * The Context argument is not used; the subject is kept in a static field.
     */
    public static ForumThreadFragment newInstance(String subject, Context ctx) {
        ForumThreadFragment f = new ForumThreadFragment();
        pendingSubject = subject;
        return f;
    }

    /**
     * The result is the type followed by the current millisecond count, or the count alone when
     * type is null.
     */
    private String createTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private void bindViews() {
        dateView = (TextView) rootView.findViewById(R.id.date_text);
        subjectView = (TextView) rootView.findViewById(R.id.subject_text);
        webView = (WebView) rootView.findViewById(R.id.webview);
        noNetworkView = (ImageView) rootView.findViewById(R.id.imageView1);
        commentInput = (EditText) rootView.findViewById(R.id.comment_input);
        submitButton = (Button) rootView.findViewById(R.id.comment_button);

        noNetworkView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }

    /**
     * Shares the thread to WeChat as a web page, in the scene chosen by the caller (chat session
     * or timeline). It registers the app id, sends an auth request with scope "post_timeline",
     * then builds a message whose URL is link, whose title is the category-map subject and whose
     * thumbnail is the launcher icon compressed by ImageUtils.
     */
    void shareWebpage(int scene) {
        HashMap category = app.getCategoryMap();
        String webpageUrl = link;
        // The subject is read from the app's category map at share time, not from subjectView.
        String subject = (String) category.get("subject");

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "post_timeline";
        req.state = "none";
        wxApi.sendReq(req);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = subject;

        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        byte[] thumb = ImageUtils.compressBitmap(bmp);
        msg.thumbData = thumb;

        SendMessageToWX.Req reqs = new SendMessageToWX.Req();
        // The transaction id is built from "webpage" and the current time by createTransactionId.
        reqs.transaction = createTransactionId("webpage");
        reqs.message = msg;
        reqs.scene = scene;
        wxApi.sendReq(reqs);
    }

    private void bindToolbarViews() {
        // Find buttons
        menuButton = (ImageView) rootView.findViewById(R.id.menu_button);
        playButton = (ImageView) rootView.findViewById(R.id.play_button);
        titleView = (TextView) rootView.findViewById(R.id.center_title);
        shareButton = (ImageView) rootView.findViewById(R.id.share_button);

        // Set text and images
        titleView.setText(R.string.forum);
        shareButton.setImageResource(R.drawable.share_icon);

        // Bind events to buttons
        menuButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    @SuppressWarnings("deprecation")
    private void setupWebView() {
        // A color value of 0 is fully transparent, so the layout behind the WebView shows through.
        webView.setBackgroundColor(0);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        // With the app cache on and LOAD_DEFAULT, the page is served from cache when the cache is
        // still valid, and from the network otherwise.
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Mode 0 is MODE_PRIVATE; this is the same "com.shoujibao" file that ForumPostFragment
        // opens.
        preferences = context.getSharedPreferences("com.shoujibao", 0);

        // wxApi is created here, and shareWebpage, isWeChatTimelineSupported and
        // ShareDialogClickListener depend on it, so this setup must finish before any share.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        app = (Lorvono) context.getApplicationContext();
        slidingMenu = app.getSlidingMenu();
        // Swipes stop opening the sliding menu here; the menu button in ForumThreadClickListener
        // restores full-screen mode.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }

    final void submitComment() {

        String comment = commentInput.getText().toString();

        // An empty comment only shows a toast; otherwise ForumCommentPostTask reads the input text
        // itself.
        if (comment.equals("") || comment == "") {
            if (isAdded()) {
                Toast.makeText(context, getString(R.string.uncommented),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            new ForumCommentPostTask(this).execute();
        }
    }

    private void showThreadInfo() {
        Lorvono app = (Lorvono) context.getApplicationContext();
        HashMap category = app.getCategoryMap();

        String subject = (String) category.get("subject");
        String dateline = (String) category.get("dateline");
        // The "tid" value must be stored as an Integer; a missing key gives null, and unboxing it
        // throws a NullPointerException.
        threadId = (Integer) category.get("tid");

        subjectView.setText(subject);
        dateView.setText(dateline);
        // The page is loaded only after threadId is set, because the URL is built from it.
        loadThreadPage();
    }

    final void loadThreadPage() {
        // With a network, the URL ends in the thread id (tid 42 gives "...&tid=42"), and the
        // WebView is shown in place of the placeholder.
        if (AppUtils.getNetworkType(context) != 0) {
            link = "http://service.example/webservice.php?mod=forum&ac=viewthread&tid="
                    + threadId;
            Log.e("mLink", link);
            webView.loadUrl(link);
            noNetworkView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            // When offline, link keeps its earlier value, and the placeholder becomes the retry
            // target handled by ForumThreadClickListener.
            noNetworkView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            if (isAdded()) {
                Toast.makeText(context, getString(R.string.noNetwork), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    final void showShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("分享到");
        // The item order must match cases 0 to 4 in ShareDialogClickListener.
        String[] shareToItems = new String[] { "新浪微博", "腾讯微博", "微信", "朋友圈",
                "QQ空间" };
        // Item 0 starts checked; the listener runs on each selection and dismisses the dialog.
        builder.setSingleChoiceItems(shareToItems, 0,
                new ShareDialogClickListener(this));
        builder.show();
        builder.setCancelable(true);
    }

    final boolean isWeChatTimelineSupported() {
        // The reported WeChat API level is compared with a fixed minimum; below it,
        // ShareDialogClickListener refuses the timeline share.
        return wxApi.getWXAppSupportAPI() >= 0x21020001;
    }

    /**
     * Opens the Sina publish screen with the subject and link, and empty strings for imageUri and
     * attachment.
     */
    final void shareToSina() {
        HashMap category = app.getCategoryMap();
        String subject = (String) category.get("subject");

        Intent intent = new Intent(context, SinaPublishActivity.class);
        intent.putExtra("imageUri", "");
        intent.putExtra("subject", subject);
        intent.putExtra("attachment", "");
        intent.putExtra("link", link);
        startActivity(intent);

    }

    /**
     * Opens the Tencent publish screen with the same extras as shareToSina.
     */
    final void shareToTencent() {
        HashMap category = app.getCategoryMap();
        String subject = (String) category.get("subject");

        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("imageUri", "");
        intent.putExtra("subject", subject);
        intent.putExtra("link", link);
        intent.putExtra("attachment", "");
        startActivity(intent);
    }

    final void shareToQzone() {
        HashMap category = app.getCategoryMap();
        String subject = (String) category.get("subject");

        Intent intent = new Intent(context, QzonePublishActivity.class);
        intent.putExtra("imageUri", "");
        // Appending "" here turns a null subject or link into the text "null" instead of a null
        // extra.
        intent.putExtra("subject", subject + "");
        intent.putExtra("attachment", "");
        intent.putExtra("link", link + "");
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = getActivity();
        rootView = getView();
        bindViews();
        bindToolbarViews();
        setupWebView();
        // This call must come last because it needs the bound views, the context and app, and the
        // WebView set up.
        showThreadInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_thread, container,
                false);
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
        MobclickAgent.onPageEnd("UserCenterLunTanDetails");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserCenterLunTanDetails");
    }
}
