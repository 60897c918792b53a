/*
 * Shows the investment filing form, wires its buttons and type spinner, and collects the entered
 * text for submission. onActivityCreated reads the forum and sort ids that newInstance put in the
 * arguments. It then binds the edit fields, the buttons and the settings. Clicks go to an
 * InvestEditClickListener that holds this fragment. Its submit path calls submitForm, which copies
 * each field into package-private strings and starts an InvestSubmitTask on this fragment.
 * Analytics page timing is paired across onResume and onPause.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.umeng.analytics.MobclickAgent;

public class InvestEditFragment extends Fragment {
	private View rootView;
	private FragmentActivity activity;
	/**
	 * Set from the hosting activity in onActivityCreated and read by the click listener; it is
	 * null until then.
	 */
	Context context;

	/**
	 * Both are set in initSettings and used by the click listener: prefs for the saved play state,
	 * slidingMenu to restore full-screen touch when leaving.
	 */
	SharedPreferences prefs;
	SlidingMenu slidingMenu;

	/**
	 * Fixed labels for the type spinner, shown in this order.
	 */
	private static final String[] spinnerItems = { "直接投资", "间接投资" };

	/**
	 * Both are copied from the fragment arguments in onActivityCreated.
	 */
	int sortId;
	int forumId;
	private Spinner typeSpinner;
	private ArrayAdapter typeAdapter;
	int selectedType;

	private Button submitButton;

	private ImageView menuButton;
	private ImageView playButton;
	private TextView titleView;

	// 表单所有参数
	private EditText projectTitleInput; // 项目标题
	private EditText investorNameInput; // 出资人名称
	private EditText investorIdInput; // 证件类型和号码
	private EditText investorPhoneInput; // 联系方式
	private EditText investAmountInput; // 投资额
	private EditText investDateInput; // 投资日期
	private EditText investRatioInput; // 投资比例
	private EditText investPeriodInput; // 入资期限
	private EditText investNoteInput; // 资金来源
	private EditText investContactInput; // 投资联系人
	private EditText investRemarkInput; // 备注

	/**
	 * Snapshots of the inputs taken in submitForm; they are null before the first submit and keep
	 * the last submitted text afterwards.
	 */
	String projectTitle;
	String investorName;
	String investorId;
	String investorPhone;

	String investAmount;
	String investDate;
	String investRatio;
	String investPeriod;

	String investNote;
	String investContact;
	String investRemark;

	/**
	 * Built with the instance; the listener only stores this reference, so the fields it reads
	 * must be set before any click arrives.
	 */
	private View.OnClickListener clickListener = new InvestEditClickListener(this);

	/**
	 * Stores the forum and sort ids in the argument bundle, where onActivityCreated reads them
	 * back.
	 */
	public static InvestEditFragment newInstance(int selectedForum,
			int selectedSort, Context context) {
		InvestEditFragment p = new InvestEditFragment();
		Bundle args = new Bundle();
		args.putInt("forumId", selectedForum);
		args.putInt("sortId", selectedSort);
		p.setArguments(args);
		return p;
	}

	// 绑定各个edittext
	private void bindEditViews() {
		projectTitleInput = (EditText) rootView.findViewById(R.id.subject);
		investorNameInput = (EditText) rootView.findViewById(R.id.finan_chuziren);
		investorIdInput = (EditText) rootView
				.findViewById(R.id.finan_zhengjian);// 证件类型和号码
		investorPhoneInput = (EditText) rootView.findViewById(R.id.finan_lianxifangshi);
		investAmountInput = (EditText) rootView
				.findViewById(R.id.finan_touzie);
		investDateInput = (EditText) rootView.findViewById(R.id.finan_touziriqi);
		investRatioInput = (EditText) rootView.findViewById(R.id.finan_fuli);
		investPeriodInput = (EditText) rootView
				.findViewById(R.id.finan_lianxiren);
		investNoteInput = (EditText) rootView.findViewById(R.id.finan_lianxidz);
		investContactInput = (EditText) rootView
				.findViewById(R.id.finan_lianxidh);
		investRemarkInput = (EditText) rootView.findViewById(R.id.message);
	}

	// 绑定各个按钮
	private void bindButtons() {
		menuButton = (ImageView) rootView.findViewById(R.id.submenu);
		playButton = (ImageView) rootView.findViewById(R.id.subplay);
		submitButton = (Button) rootView.findViewById(R.id.add_submit);
		titleView = (TextView) rootView.findViewById(R.id.sub_title);

		titleView.setText(R.string.shenbao_touzi);

		// All three views share one listener, which dispatches on the view id.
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
		// Turns off sliding-menu swipes over the content while the form is shown; the back click
		// switches it back to full-screen.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		typeSpinner = (Spinner) rootView.findViewById(R.id.finan_way);
		typeAdapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item, spinnerItems);

		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnItemSelectedListener(new InvestWayListener(this));
	}

	// 表单提交
	final void submitForm() {
		projectTitle = projectTitleInput.getText().toString();
		investorName = investorNameInput.getText().toString();
		investorId = investorIdInput.getText().toString();
		investorPhone = investorPhoneInput.getText().toString();
		investAmount = investAmountInput.getText().toString();
		investDate = investDateInput.getText().toString();
		investRatio = investRatioInput.getText().toString();
		investPeriod = investPeriodInput.getText().toString();
		investNote = investNoteInput.getText().toString();
		investContact = investContactInput.getText().toString();
		investRemark = investRemarkInput.getText().toString();

		if (!projectTitle.equals("") && projectTitle != "") {
			new InvestSubmitTask(this).execute(new Void[0]);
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
		return inflater.inflate(R.layout.fragment_invest_detail, container,
				false);
	}

	/**
	 * Order matters: context and rootView must be set before the bind methods look up views, and
	 * initSettings uses context for the preferences and the application.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = getActivity();
		rootView = getView();
		forumId = getArguments().getInt("forumId");
		sortId = getArguments().getInt("sortId");

		bindEditViews();
		bindButtons();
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

	/**
	 * Ends the analytics page started in onResume under the same name.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserCenterTouZiEdit");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserCenterTouZiEdit");
	}
}
