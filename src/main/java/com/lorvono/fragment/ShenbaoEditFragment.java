/*
 * Shows the filing form whose title, label and extra rows depend on the sort id, and gathers its
 * text for submission. onActivityCreated reads the forum and sort ids from the arguments, then
 * binds the buttons, the edit fields and the settings. Clicks go to a ShenbaoEditClickListener
 * whose submit path calls submitForm. That method copies the inputs into package-private strings
 * and starts a ShenbaoSubmitTask, which reads those strings and the ids from this fragment.
 * Analytics page timing is paired across onResume and onPause.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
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
import com.umeng.analytics.MobclickAgent;

public class ShenbaoEditFragment extends Fragment {
	private View rootView;
	private FragmentActivity activity;
	/**
	 * Set from the hosting activity in onActivityCreated; the click listener and the submit task
	 * both read it.
	 */
	Context context;
	/**
	 * Set in initSettings and read by the click listener and the submit task; slidingMenu is
	 * switched back to full-screen on leaving.
	 */
	SharedPreferences prefs;
	SlidingMenu slidingMenu;

	/**
	 * Selects the form variant: 7, 8, 9 and 11 each pick a title and a label. Only 11 shows the
	 * extra rows and sends the two extra fields.
	 */
	int sortId;
	int forumId;

	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleView;
	private Button submitButton;

	// edittext
	private EditText companyUnitInput; // 单位
	private EditText legalPersonInput; // 法人
	private EditText addressInput; // 所在地址
	private EditText phoneInput; // 联系电话
	private EditText licenseInput; // 营业执照编号
	private EditText taxInput; // 税务登记号
	private EditText certificateInput; // 单项证
	private EditText otherInput; // 其他证

	private EditText capitalInput; // 注册资本
	private EditText headcountInput; // 员工人数

	private EditText subjectInput; // 招聘标题
	private EditText messageInput; // 招聘简介

	private EditText positionInput; // 招聘岗位
	private EditText certificateExtraInput; // 从业资格证

	/**
	 * Visible only when sortId is 11, hidden otherwise.
	 */
	private View extraRowFirst; // 额外要求
	private View extraRowSecond; // 额外要求

	private TextView sortLabel; // 招聘类型

	// 表单所有参数
	String companyUnit;
	String legalPerson;
	String address;
	String phone;
	String license;
	String taxNumber;
	String certificate;
	String otherInfo;
	String capital;

	String headcount;
	String subject;
	String message;

	String position;
	String certificateExtra;

	/**
	 * The listener stores only this reference; bindButtons attaches it to the views after context
	 * is set.
	 */
	private View.OnClickListener clickListener = new ShenbaoEditClickListener(this);

	/**
	 * Stores the forum and sort ids in the argument bundle, where onActivityCreated reads them
	 * back.
	 */
	public static ShenbaoEditFragment newInstance(int selectedForum,
			int selectedSort, Context context) {
		ShenbaoEditFragment p = new ShenbaoEditFragment();
		Bundle args = new Bundle();
		args.putInt("forumId", selectedForum);
		args.putInt("sortId", selectedSort);
		p.setArguments(args);
		return p;
	}

	// 绑定各个edittext
	private void bindEditViews() {
		companyUnitInput = (EditText) rootView.findViewById(R.id.finan_danwei);
		legalPersonInput = (EditText) rootView.findViewById(R.id.finan_faren);
		addressInput = (EditText) rootView.findViewById(R.id.finan_dizhi);
		phoneInput = (EditText) rootView.findViewById(R.id.finan_dianhua);
		licenseInput = (EditText) rootView.findViewById(R.id.finan_zhizhao);
		taxInput = (EditText) rootView.findViewById(R.id.finan_shuiwu);
		certificateInput = (EditText) rootView
				.findViewById(R.id.finan_danmazheng);
		otherInput = (EditText) rootView.findViewById(R.id.finan_qita);
		capitalInput = (EditText) rootView.findViewById(R.id.finan_zhucezijin);
		headcountInput = (EditText) rootView.findViewById(R.id.finan_renshu);

		subjectInput = (EditText) rootView.findViewById(R.id.subject);
		messageInput = (EditText) rootView.findViewById(R.id.message);

		positionInput = (EditText) rootView.findViewById(R.id.finan_gangwei);
		certificateExtraInput = (EditText) rootView
				.findViewById(R.id.finan_zigezheng);

		sortLabel = (TextView) rootView.findViewById(R.id.qiuzhi_type);
		
		extraRowFirst = rootView.findViewById(R.id.row_finan_other_first);
		extraRowSecond = rootView.findViewById(R.id.row_finan_other_second);
		Log.e("mSortId", String.valueOf(sortId));
		// Example: sortId 11 shows both extra rows and sets the label to the people_num string.
		// sortId 7 hides the rows and uses zhaopinling. Any id outside 7, 8, 9 and 11 hides the
		// rows and keeps the layout's label text.
		if (sortId == 11) {
			extraRowFirst.setVisibility(View.VISIBLE);
			extraRowSecond.setVisibility(View.VISIBLE);
		} else {
			extraRowFirst.setVisibility(View.GONE);
			extraRowSecond.setVisibility(View.GONE);
		}
		
		if (sortId == 7) {
			sortLabel.setText(R.string.zhaopinling);
		} else if (sortId == 8) {
			sortLabel.setText(R.string.yonggong);
		} else if (sortId == 9) {
			sortLabel.setText(R.string.qiutouqing);
		} else if (sortId == 11) {
			sortLabel.setText(R.string.people_num);
		}
	}

	// 绑定各个按钮
	private void bindButtons() {
		menuButton = (ImageView) rootView.findViewById(R.id.submenu);
		playButton = (ImageView) rootView.findViewById(R.id.subplay);
		titleView = (TextView) rootView.findViewById(R.id.sub_title);
		submitButton = (Button) rootView.findViewById(R.id.add_submit);

		// Ids other than 7, 8, 9 and 11 keep the title from the layout.
		if (sortId == 7) {
			titleView.setText(R.string.shenbao_zhaopinling);
		} else if (sortId == 8) {
			titleView.setText(R.string.shenbao_yonggong);
		} else if (sortId == 9) {
			titleView.setText(R.string.shenbao_qiutouqing);
		} else if (sortId == 11) {
			titleView.setText(R.string.shenbao_qiuzhi);
		}
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	// 初始化设置
	private void initSettings() {
		prefs = context.getSharedPreferences("com.shoujibao",
				android.content.Context.MODE_PRIVATE);
		slidingMenu = ((Lorvono) context.getApplicationContext())
				.getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
	}

	// 表单提交
	final void submitForm() {
		companyUnit = companyUnitInput.getText().toString();
		legalPerson = legalPersonInput.getText().toString();
		address = addressInput.getText().toString();
		phone = phoneInput.getText().toString();
		license = licenseInput.getText().toString();
		taxNumber = taxInput.getText().toString();
		certificate = certificateInput.getText().toString();
		otherInfo = otherInput.getText().toString();
		capital = capitalInput.getText().toString();
		headcount = headcountInput.getText().toString();
		subject = subjectInput.getText().toString();
		message = messageInput.getText().toString();
		// 求职需要的两个参数
		if (sortId == 11) {
			position = positionInput.getText().toString();
			certificateExtra = certificateExtraInput.getText().toString();
		}
		if (!subject.equals("") && subject != "") {
			new ShenbaoSubmitTask(this).execute(new Void[0]);
		} else {
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.book_validate_error),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shenbao_detail, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
		forumId = getArguments().getInt("forumId");
		sortId = getArguments().getInt("sortId");

		// sortId is read above because both bind methods branch on it; initSettings runs last and
		// needs context.
		bindButtons();
		bindEditViews();
		initSettings();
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
		MobclickAgent.onPageEnd("UserCenterShenbaoEdit");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterShenbaoEdit");
	}
}
