/*
 * A form fragment for a financing request, created with a forum id and a sort id in its arguments.
 * When the activity exists, onActivityCreated binds the text fields, wires the top bar to a
 * FinanceEditClickListener, and fills two spinners whose listeners write projectLevel and
 * financeMode. submitForm copies every field into package-visible strings, and FinanceSubmitTask
 * then reads those strings straight from this object. Dragging the side menu is switched off while
 * the form is shown, and the back button or a successful submit switches it back on.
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

public class FinanceEditFragment extends Fragment {

	private ImageView menuButton;
	private ImageView playButton;
	private Button submitButton;
	private TextView titleView;
	private EditText subjectEdit;
	private EditText finanNameEdit;
	private EditText finanTelEdit;
	private EditText finanCityEdit;
	private EditText finanSubjectEdit;
	private EditText finanIndustryEdit;
	private EditText propertyNameEdit;
	private EditText collateralEdit;
	private EditText numberEdit;
	private EditText propertyValueEdit;
	private EditText finanPlacesEdit;
	private EditText finanQuotaEdit;
	private EditText finanUseEdit;
	private EditText finanTermEdit;
	private EditText periodValidityEdit;
	private EditText messageEdit;
	
	private View rootView;
	private FragmentActivity activity;
	/**
	 * These fields are package-visible because the click listener and the submit task read them.
	 * They stay null until onActivityCreated and initSpinners set them.
	 */
	Context context;
	SharedPreferences prefs;
	SlidingMenu slidingMenu;
	
	/**
	 * Only the selected position is stored, never the label. The level position 0 to 2 is sent as
	 * is, and the type position 0 to 5 is sent plus one (1 to 6), so reordering these arrays
	 * changes the codes that are submitted.
	 */
	private static final String[] levelNames = new String[] { "高级", "中级", "一般" };
	private static final String[] financeTypeNames = new String[] { "银行贷款", "股票筹资", "债券融资", "融资租赁", "海外融资", "典当融资" };
	
	private Spinner levelSpinner;
	private Spinner financeTypeSpinner;
	private ArrayAdapter levelAdapter;
	private ArrayAdapter financeTypeAdapter;
	
	/**
	 * Both ids come from the argument bundle and are sent as sortid and fid.
	 */
	int sortId;
	int forumId;
	
	/**
	 * A snapshot of the form taken by submitForm, not kept in sync while the user types.
	 * FinanceSubmitTask reads these on its background thread.
	 */
	String subject;
	String finanName;
	String finanTel;
	String finanCity;
	String finanSubject;
	String finanIndustry;
	String propertyName;
	String collateral;
	String number;
	String propertyValue;
	String finanPlaces;
	String finanQuota;
	String finanUse;
	String finanTerm;
	String periodValidity;
	String message;
	/**
	 * Both values stay 0 until the matching spinner listener first fires.
	 */
	int projectLevel;
	int financeMode;
	
	/**
	 * The two ids go into the argument bundle, so they survive re-creation of the fragment.
	 * onActivityCreated reads them back under the same keys.
	 */
	public static FinanceEditFragment newInstance(int fid, int sortid, Context context) {
		FinanceEditFragment financeEditFragment = new FinanceEditFragment();
		Bundle args = new Bundle();
		args.putInt("forumId", fid);
		args.putInt("sortId", sortid);
		financeEditFragment.setArguments(args);
		return financeEditFragment;
	}
	
	/**
	 * This needs rootView from getView(), so it is only valid after onCreateView. The ids must
	 * exist in fragment_finance_edit.
	 */
	private void bindInputs() {
		subjectEdit = (EditText) rootView.findViewById(R.id.etFinanceSubject);
		finanNameEdit = (EditText) rootView.findViewById(R.id.etFinanName);
		finanTelEdit = (EditText) rootView.findViewById(R.id.etFinanTel);
		finanCityEdit = (EditText) rootView.findViewById(R.id.etFinanCity);
		finanSubjectEdit = (EditText) rootView.findViewById(R.id.etFinanSubject);
		finanIndustryEdit = (EditText) rootView.findViewById(R.id.etFinanIndustry);
		propertyNameEdit = (EditText) rootView.findViewById(R.id.etPropertyName);
		collateralEdit = (EditText) rootView.findViewById(R.id.etCollateral);
		numberEdit = (EditText) rootView.findViewById(R.id.etNumber);
		propertyValueEdit = (EditText) rootView.findViewById(R.id.etPropertyValue);
		finanPlacesEdit = (EditText) rootView.findViewById(R.id.etFinanPalces);
		finanQuotaEdit = (EditText) rootView.findViewById(R.id.etFinanQuota);
		finanUseEdit = (EditText) rootView.findViewById(R.id.etFinanUse);
		finanTermEdit = (EditText) rootView.findViewById(R.id.etFinanTerm);
		periodValidityEdit = (EditText) rootView.findViewById(R.id.etPeriodvalidity);
		messageEdit = (EditText) rootView.findViewById(R.id.etFinanMsg);
	}
	
	/**
	 * All three buttons share one listener, which tells them apart by view id.
	 */
	private void initTopBar() {
		menuButton = (ImageView) rootView.findViewById(R.id.btnMenu);
		playButton = (ImageView) rootView.findViewById(R.id.btnPlay);
		submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
		titleView = (TextView) rootView.findViewById(R.id.tvTitle);
		titleView.setText(R.string.finan_edit);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}
	
	private void initSpinners() {
		// This is the same preferences file that ForumListFragment opens. The listener and the
		// task read login and playback state from it.
		prefs = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		Lorvono manager = (Lorvono) context.getApplicationContext();
		slidingMenu = manager.getSlidingMenu();
		// Dragging the side menu stays disabled while the form is open. btnMenu and a successful
		// submit restore TOUCHMODE_FULLSCREEN.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
		levelSpinner = (Spinner) rootView.findViewById(R.id.spinnerLevel);
		levelAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, levelNames);
		levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		levelSpinner.setAdapter(levelAdapter);
		levelSpinner.setOnItemSelectedListener(new ProjectLevelSelectListener(FinanceEditFragment.this));
		
		financeTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerFinanceType);
		financeTypeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, financeTypeNames);
		financeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		financeTypeSpinner.setAdapter(financeTypeAdapter);
		financeTypeSpinner.setOnItemSelectedListener(new FinanceTypeSelectListener(FinanceEditFragment.this));
	}
	
	/**
	 * This is created while the fragment is constructed, before context and prefs exist. That
	 * works because the listener only keeps the fragment and reads its fields when a click
	 * arrives.
	 */
	private View.OnClickListener clickListener = new FinanceEditClickListener(FinanceEditFragment.this);
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters here. context and rootView must be set before the three init calls, and
		// initSpinners must set prefs and slidingMenu before any click can reach the listener.
		activity = getActivity();
		context = getActivity();
		rootView = getView();
		forumId = getArguments().getInt("forumId");
		sortId = getArguments().getInt("sortId");
		
		bindInputs();
		initTopBar();
		initSpinners();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_finance_edit, container, false);
	}
	
	// 提交表单
	final void submitForm() {
		subject     = subjectEdit.getText().toString();
		finanName   = finanNameEdit.getText().toString();
		finanTel    = finanTelEdit.getText().toString();
		finanCity = finanCityEdit.getText().toString();
		finanSubject   = finanSubjectEdit.getText().toString();
		finanIndustry   = finanIndustryEdit.getText().toString();
		propertyName   = propertyNameEdit.getText().toString();
		collateral   = collateralEdit.getText().toString();
		number   = numberEdit.getText().toString();
		propertyValue   = propertyValueEdit.getText().toString();
		finanPlaces   = finanPlacesEdit.getText().toString();
		finanQuota   = finanQuotaEdit.getText().toString();
		finanUse   = finanUseEdit.getText().toString();
		finanTerm   = finanTermEdit.getText().toString();
		periodValidity   = periodValidityEdit.getText().toString();
		message     = messageEdit.getText().toString();
		
		// The subject is the only required field, and other fields may be sent as empty strings.
		// With an empty subject a toast is shown and nothing is sent.
		if (subject.equals("") || subject == "") {
			if (isAdded()) {
				Toast.makeText(context, getString(R.string.msg_financesubject_can_not_null), Toast.LENGTH_SHORT).show();
			}
		} else {
			// A new task is created for each submit, because an AsyncTask instance can execute
			// only once. Repeated taps start separate requests.
			FinanceSubmitTask submitTask = new FinanceSubmitTask(FinanceEditFragment.this);
			submitTask.execute();
		}
	}
	
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * onPause and onResume pair MobclickAgent page end and start under the same page name.
	 */
	public void onPause() {
		super.onPause();
		// 友盟统计分析代码
		MobclickAgent.onPageEnd("UserCenterJinRongEdit");
		// end 统计代码
	}

	public void onResume() {
		super.onResume();
		// 友盟统计分析代码
		MobclickAgent.onPageStart("UserCenterJinRongEdit");
		// end 统计代码
		   
	}

}
