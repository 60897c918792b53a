/*
 * Handles the choice made in the photo-source dialog. Item 0 starts the camera with its output set
 * to tmp.png in the app's image cache directory, and item 1 opens a picker for any image type.
 * Both start from the fragment, so results arrive in PublishRequestFragment.onActivityResult with
 * request code 2222 or 1111.
 */
package com.lorvono.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lorvono.Lorvono;

import java.io.File;

class PhotoDialogClickListener implements DialogInterface.OnClickListener {
    final PublishRequestFragment fragment;

    PhotoDialogClickListener(PublishRequestFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which){
			case 0:  //通过照相机获取
				try{    
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String path = Lorvono.imageCacheDir+"/tmp.png";
					intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)) );
					fragment.startActivityForResult(intent, 2222);
				}catch(Exception e){
					Log.e("Exception", e.getMessage().toString());
				}
				break;
			case 1: //通过图片文件获取
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
	            fragment.startActivityForResult(intent, 1111);
				break;
		}
		dialog.dismiss();
	}
	
}
