/*
 * Lists an article's comments in a pull-to-refresh list and sends new ones. onActivityCreated
 * creates the comments list and its CommentAdapter once, registers this fragment as the list's
 * PullRefreshListener and calls refreshComments. Refresh resets pageIndex to 0 and load-more
 * raises it, each before loadComments starts a NewsCommentLoadTask. NewsCommentClickListener reads
 * context, prefs and slidingMenu from here.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * 文章评论：评论列表（mod=portal&ac=viewcomment）和发表评论（NewsCommentPostTask）。
 */
public class NewsCommentFragment extends Fragment implements PullRefreshListener {
	/**
	 * Static, so it is shared by all instances and holds the id passed to the most recent
	 * newInstance call.
	 */
	static int newsId;
	Context context;
	SharedPreferences prefs;
	EditText commentInput;
	NewsListView listView;
	CommentAdapter adapter;
	ArrayList comments;
	/**
	 * Page number for the next load: 0 after a refresh, raised by one on each load-more.
	 */
	int pageIndex;
	SlidingMenu slidingMenu;
	private View rootView;
	private Button sendButton;
	private ImageView menuButton, playButton;
	private TextView titleText;
	private View.OnClickListener clickListener = new NewsCommentClickListener(this);

	/**
	 * The context argument is not used; the article id goes into the static newsId, not into the
	 * arguments.
	 */
	public static NewsCommentFragment newInstance(int aid, Context context) {
		NewsCommentFragment fragment = new NewsCommentFragment();
		newsId = aid;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_list_1, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		rootView = getView();
		listView = (NewsListView) rootView.findViewById(R.id.listview);
		commentInput = (EditText) rootView.findViewById(R.id.edit);
		sendButton = (Button) rootView.findViewById(R.id.comment_send_button);
		menuButton = (ImageView) rootView.findViewById(R.id.menu_button);
		playButton = (ImageView) rootView.findViewById(R.id.play_button);
		titleText = (TextView) rootView.findViewById(R.id.count);
		titleText.setText(R.string.comment);
		sendButton.setOnClickListener(clickListener);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setPullRefreshListener(this);
		comments = new ArrayList();
		// The list and its adapter are created once here and kept for the life of the view.
		adapter = new CommentAdapter(context, comments);
		listView.setAdapter(adapter);
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		slidingMenu = ((Lorvono) context.getApplicationContext()).getSlidingMenu();
		// Swiping stays off while comments are open; NewsCommentClickListener turns it back on
		// when going back.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		refreshComments();
	}

	final void sendComment() {
		// Only a completely empty text is refused; input made only of spaces still goes to
		// NewsCommentPostTask.
		if (commentInput.getText().toString().equals("")) {
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.empty_comment), Toast.LENGTH_SHORT).show();
			}
		} else {
			new NewsCommentPostTask(this).execute();
		}
	}

	// 重新加载第一页
	void refreshComments() {
		// Only pageIndex is reset; this method does not clear comments.
		pageIndex = 0;
		loadComments();
	}

	final void loadComments() {
		if (AppUtils.getNetworkType(context) != 0) {
			new NewsCommentLoadTask(this).execute();
		} else {
			// Both states are stopped because this path can be reached from either pull gesture.
			listView.stopRefresh();
			listView.stopLoadMore();
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.warning_no_net), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRefresh() {
		refreshComments();
	}

	@Override
	public void onLoadMore() {
		// The index is raised before the network check, so an offline attempt still advances it; a
		// refresh sets it back to 0.
		pageIndex = pageIndex + 1;
		loadComments();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsComment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewsComment");
	}
}
