/*
 * Presents a request form with text inputs, a range spinner and a photo;
 * PublishRequestClickListener handles submission. onActivityCreated reads the category and subject
 * ids and binds the views before calling initRangeSpinner, which needs both the context and the
 * bound spinner. The photo view opens a dialog whose choice starts the camera or an image picker.
 * onActivityResult turns the returned result into a file path, stores it in photoPath and shows a
 * decoded copy.
 */
package com.lorvono.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.util.ImageUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 发布供求页面
 * 
 *       功能
 *       1.填写供求信息
 *       2.通过相机或者相册获取图像
 *		 3.提交供求信息 
 *
 */
public class PublishRequestFragment extends Fragment {
	
	private static final String[] rangeOptions = {"一天内","一周内","其他"}; 
	
	//创建会话变量
	private ArrayAdapter spinnerAdapter;
	
	//创建活动变量
	private View rootView;	
	private FragmentActivity activity;
	
	//类全局变量
	SlidingMenu slidingMenu;
	private ImageView menuButton;
	private ImageView playButton;
	private Button submitButton;
	private Spinner rangeSpinner;
	private TextView titleBarText;
	EditText titleInput;
	EditText detailInput;
	EditText phoneInput;
	EditText qqInput;
	EditText budgetInput;
	EditText startDateInput;	 
	EditText endDateInput;		
	EditText remarkInput;
	private ImageView photoView;
	private Uri photoUri = null;
	private Cursor cursor ;
	
	/**
	 * Path of the image to display. It starts empty, is set by onActivityResult and is decoded by
	 * showPhoto.
	 */
	String photoPath = "";
	Context context ;
	String title, detail, phone, qq, budget, startDate, endDate, remark;
	SharedPreferences preferences;
	
	//普通变量
	int rangeIndex = 1;
	int categoryId;
	int subjectId;
	
	//监听器变量
    private View.OnClickListener clickListener = new PublishRequestClickListener(this);
	
	/*
	 * 实例化一个新的Fragment的命令参数 
	 */
	public static PublishRequestFragment newInstance(int categoryid, int subjectid, Context c) {
		// The ids are kept in the arguments; the Context argument is not used, and context is set in
		// onActivityCreated.
		PublishRequestFragment fragment = new PublishRequestFragment();
		Bundle args = new Bundle();
		args.putInt("categoryId", categoryid);
		args.putInt("subjectId", subjectid);
		fragment.setArguments(args);

		return fragment;
	}
	
	private void initRangeSpinner(){
		// As on the list screen, sliding from above is disabled here, and the menu button turns
		// full-screen sliding back on.
		slidingMenu = ((Lorvono)context.getApplicationContext()).getSlidingMenu();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
		// The same preferences file ProgramListFragment opens; the play button reads playtype and
		// isPlayingId from it.
		preferences = context.getSharedPreferences("com.shoujibao", Context.MODE_PRIVATE);
		
		spinnerAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, rangeOptions);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rangeSpinner.setAdapter(spinnerAdapter);
		rangeSpinner.setOnItemSelectedListener(new PeriodSelectListener(this));
	}
	
	/**
	 * 
	 * 功能： 绑定视图
	 */
	private void findInputViews(){
		titleInput = (EditText)rootView.findViewById(R.id.sub_request_title_input);
		detailInput = (EditText)rootView.findViewById(R.id.sub_request_detail_input);
		phoneInput = (EditText)rootView.findViewById(R.id.sub_request_phone_input);
		qqInput = (EditText)rootView.findViewById(R.id.sub_request_qq_input);
		budgetInput = (EditText)rootView.findViewById(R.id.sub_request_budget_input);
		startDateInput = (EditText)rootView.findViewById(R.id.sub_request_startdate_input);	 
		endDateInput = (EditText)rootView.findViewById(R.id.sub_request_enddate_input);		
		remarkInput = (EditText)rootView.findViewById(R.id.sub_request_remark_input);
		photoView = (ImageView)rootView.findViewById(R.id.sub_request_photo);
		rangeSpinner = (Spinner)rootView.findViewById(R.id.sub_request_range_select_spinner);

		// The photo view also acts as the button that opens the photo dialog.
		photoView.setOnClickListener(clickListener);
	}
	
	/**
	 * 
	 * 功能： 绑定主菜单的视图
	 */
	private void findMenuViews(){
		//顶部菜单按钮
		menuButton = (ImageView)rootView.findViewById(R.id.title_menu);
		playButton = (ImageView)rootView.findViewById(R.id.title_play);
		submitButton = (Button)rootView.findViewById(R.id.sub_request_submit);
		titleBarText = (TextView)rootView.findViewById(R.id.cat_title_text);
		titleBarText.setText(R.string.sub_request_title);
		menuButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);

		submitButton.setOnClickListener(clickListener);
	}

	
	//显示拍照对话框
	final void showPhotoDialog(){
		// The items come from a string array resource, and PhotoDialogClickListener maps index 0
		// to the camera and index 1 to the image picker.
		new AlertDialog.Builder(context)
		.setTitle(R.string.photo_select_title)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setItems(R.array.photo_select_option,new PhotoDialogClickListener(this))
		.setOnCancelListener(new PhotoDialogCancelListener(this))
		.show();
	}
	
	//显示选中的图片
	private void showPhoto(){
		// Decodes the file at photoPath through ImageUtils and replaces the image in the photo
		// view.
		Bitmap avatarPic = ImageUtils.decodeAndCompress(photoPath);
		photoView.setImageBitmap(avatarPic);
	}
	
	/*
	 * 根据uri获取文件路径 
	 */
	protected String getPathFromUri(Uri uri){
		// Stays "" when the cursor is null or has no rows, and that empty path is then passed on
		// to showPhoto.
		String path = "";
		String[] proj = { MediaStore.Images.Media.DATA }; 
		// managedQuery hands the cursor to the activity, which manages its lifecycle, so it is not
		// closed here.
		Cursor cursor = activity.managedQuery(uri, proj, null, null, null); 
        if (cursor != null) {
            if (cursor.moveToFirst()) {                        
                // getColumnIndexOrThrow throws if the DATA column is absent, and nothing in this
                // method catches it.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index); 
            }
        }
        return path;
	}
	

	/**
	 * 
	 * 功能： 当依附的activity已经创建完成，这个生命周期方法将被调用
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// activity and context hold the same object; context must be set before initRangeSpinner,
		// which uses it.
		context = getActivity();
		rootView = getView();
		categoryId = getArguments().getInt("categoryId");
		subjectId = getArguments().getInt("subjectId");
		findInputViews();
		findMenuViews();
		// Runs last because it needs rangeSpinner from findInputViews and the context set above.
		initRangeSpinner();		
	}

	/**
	 * 
	 * 功能： 当该Fragment所在的Activity接收到onActivityResult方法被调用
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
			case 1111:
				// With no data or no URI, for example after a cancelled pick, the previous photo
				// stays.
				if(data!=null){
					Uri uri=data.getData();
					if(uri!=null){
						String path = uri.toString();
						if(path.indexOf("file://") > -1){
							path = path.replace("file://", "");
						}else if(path.indexOf("content://")> -1){
							path = this.getPathFromUri(uri);
						}
						photoPath = path;
						showPhoto();
					}
				}
				break;
			// 2222 is the camera request code. The camera writes to the same tmp.png path given in
			// EXTRA_OUTPUT; a cancelled capture keeps the photo shown before.
			case 2222:
				if (resultCode != Activity.RESULT_OK) break;
				//显示刚拍过的照片
				photoPath = Lorvono.imageCacheDir+"/tmp.png";
				showPhoto();
				break;
		}
		// Called after handling, so the base Fragment still receives every result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 
	 * 功能： 初始化fragment布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载fragment目前显示的内容
		return inflater
				.inflate(R.layout.sub_request, container, false);
	}

	/**
	 * 
	 * 功能： fragment销毁时调用的方法
	 */
	@Override
	public void onDestroy() {
		// Build.VERSION.SDK is the API level as a string and is parsed here. Below level 14 the
		// cursor field is closed if it is open.
		if (Integer.parseInt(Build.VERSION.SDK) < 14) {   
	        if(cursor!=null){
	        	if( !cursor.isClosed( ) ) {   
	        		cursor.close( );   
	        	}
	        } 
		}
		super.onDestroy();
	}
	

	/**
	 * 
	 * 功能： 当Fragment第一次显示时,如果hidden为false，不会调用该方法
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	

	/**
	 * 
	 * 功能： 页面暂停时结束页面统计
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Starts and ends the same MobclickAgent page name in onResume and onPause.
		MobclickAgent.onPageEnd("PublishGongqiuFragment");
	}

	
	/**
	 * 
	 * 功能： 页面恢复时开始页面统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PublishGongqiuFragment");
	}

}
