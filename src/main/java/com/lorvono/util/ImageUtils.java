/*
 * Shrinks images for sharing, uploading and preview. decodeAndCompress first reads only the
 * bounds, picks a power-of-two sample size and then decodes a down-sampled bitmap.
 * compressImageFile re-encodes that bitmap into a temporary JPEG. compressBitmap scales a bitmap
 * down to a thumbnail and lowers the JPEG quality until the result fits the byte limit.
 */
package com.lorvono.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与解码：分享缩略图、上传图片、预览
 */
public class ImageUtils {

	/** 分享缩略图的边长与大小上限（微信要求不超过32KB） */
	private static final int THUMB_SIZE = 150;
	private static final int THUMB_MAX_BYTES = 32 * 1024;
	/** 上传与预览图片的最大边长 */
	private static final int IMAGE_SIZE = 800;

	/**
	 * 把图片缩小并压缩为JPEG字节数组，用作分享缩略图；bitmap为null时返回null
	 */
	public static byte[] compressBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// The longest side is scaled to at most THUMB_SIZE and never enlarged: 600x300 gives a
		// scale of 0.25 and a 150x75 thumbnail.
		float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		// Math.max(1, …) keeps a very thin image from getting a zero dimension, which
		// createScaledBitmap rejects.
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		do {
			out.reset();
			thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
			quality -= 10;
		} while (out.size() > THUMB_MAX_BYTES && quality > 0);
		return out.toByteArray();
	}

	/**
	 * 把图片文件缩小压缩后写入临时文件，返回该文件（用于上传）
	 */
	public static File compressImageFile(String path) throws IOException {
		Bitmap bitmap = decodeAndCompress(path);
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		// The temporary file is created in the default temporary directory and is not deleted
		// here.
		File file = File.createTempFile("upload", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		return file;
	}

	/**
	 * 按采样率解码图片文件，边长不超过IMAGE_SIZE；失败返回null
	 */
	public static Bitmap decodeAndCompress(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// For a 3000px-wide image the loop tests 3000 > 800, then 1500 > 800, then stops at 750
		// with a sample size of 4.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > IMAGE_SIZE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// Each side is divided by the sample size, so a 3000x2000 file decodes to about 750x500.
		return BitmapFactory.decodeFile(path, options);
	}
}
