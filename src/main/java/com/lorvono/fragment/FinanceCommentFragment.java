/*
 * Shows the paged comment list for one topic, together with an input box for posting new comments;
 * the topic id arrives in the arguments bundle built by newInstance. onActivityCreated binds the
 * views, wires the shared click listener and prepares the list and preferences, then starts a
 * FinanceCommentLoadTask when a network is present. Pull-to-refresh and load-more are posted to
 * delayed runnables through a Handler, and sending goes through FinanceCommentPostTask. The tasks
 * and the listener read and write the package-private fields directly, so those fields hold the
 * screen's shared state.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.adapter.CommentAdapter;
import com.lorvono.util.AppUtils;
import com.lorvono.view.NewsListView;
import com.lorvono.view.PullRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

 /**
  * 在线评论
  */
 public class FinanceCommentFragment extends Fragment implements PullRefreshListener {
	 
	NewsListView listView;
	/**
	 * This value is sent as pager. setupList starts it at 0, and FinanceCommentLoadTask treats 0
	 * as the first, automatic load.
	 */
	int pageIndex;
	
    Context context;
    private Handler handler;
    CommentAdapter adapter;
    /**
     * Raw list of HashMap rows with message2, author and dateline keys, filled by
     * FinanceCommentLoadTask and handed to CommentAdapter.
     */
    ArrayList comments;
    int topicId;
    SharedPreferences prefs;
    
    EditText commentInput;
    private Button sendButton;
    
	private FragmentActivity activity;
	private View rootView;

	SlidingMenu slidingMenu;
	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleText;
	
    /**
     * ctx is not stored. Only topicId is kept, and it goes in the arguments bundle so that it is
     * restored along with the fragment.
     */
    public static FinanceCommentFragment newInstance(int topicId, Context ctx) {
        FinanceCommentFragment cf = new FinanceCommentFragment();
        Bundle args = new Bundle();
        args.putInt("topicId", topicId);
        cf.setArguments(args);
        return cf;
    }
    
    //初始化
	private void initListView() {
		listView = (NewsListView) rootView.findViewById(R.id.listview);
		commentInput = (EditText) rootView.findViewById(R.id.edit);
		commentInput.requestFocus();
		sendButton = (Button) rootView.findViewById(R.id.comment_send_button);
		// clickListener is set by a field initializer, so it already exists when this runs during
		// onActivityCreated.
		sendButton.setOnClickListener(clickListener);
	}
	
	//初始化
	private void initHeader() {
		menuButton = (ImageView) rootView.findViewById(R.id.menu_button);
		playButton = (ImageView) rootView.findViewById(R.id.play_button);
		titleText = (TextView) rootView.findViewById(R.id.count);
		titleText.setText(R.string.comment);
		
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
	}
	
	private void setupList() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setPullRefreshListener(this);
		
		comments = new ArrayList();
		// This preferences file holds the isLogin, username, userid, playtype and isPlayingId keys
		// that the listener and post task read.
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		handler = new Handler();
		listView.setOnItemClickListener(null);
		
		comments = new ArrayList();
		pageIndex = 0;
		
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		// Disables the sliding menu's above-content swipe while this screen shows; the menu button
		// turns full-screen mode back on.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}
    
    final void sendComment()
    {
        final String s = commentInput.getText().toString();
        // Empty input only raises a toast. The post task reads commentInput itself, so s is used
        // only for this check.
        if (s.equals("") || s == "")
        {
    		if(isAdded()) {
                Toast.makeText(context, getString(R.string.empty_comment), Toast.LENGTH_SHORT).show();
    		}
        } else {
        	new FinanceCommentPostTask(FinanceCommentFragment.this).execute(new Void[0]);
        }
    }

    public void onRefresh() {
    	// The refresh runnable runs on the main thread one second later; load-more below waits two
    	// seconds.
    	handler.postDelayed(new FinanceCommentRefreshRunnable(this), 1000L);
    }

    public void onLoadMore() {
    	handler.postDelayed(new FinanceCommentLoadMoreRunnable(this), 2000L);
    }
    
    private View.OnClickListener clickListener = new FinanceCommentClickListener(this);
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
		// Requires the bundle from newInstance: without arguments, getArguments returns null and
		// this line throws.
		topicId = getArguments().getInt("topicId");
		
		// Order matters: initListView and initHeader find the views that setupList and the load
		// task then use.
		initListView();
		initHeader();
		setupList();
		// Without a network no load is started and the list stays empty.
		if (AppUtils.getNetworkType(context) != 0)
        {
			new FinanceCommentLoadTask(FinanceCommentFragment.this).execute(new Void[0]);
        } else {
    		if(isAdded()) {
                Toast.makeText(context, getString(R.string.warning_no_net), Toast.LENGTH_LONG).show();
        		
    		}
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_list_1, container, false);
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
		// Analytics page timing ends here and restarts in onResume under the same page name.
		MobclickAgent.onPageEnd("JinRongComment"); 
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("JinRongComment");
	}
}
