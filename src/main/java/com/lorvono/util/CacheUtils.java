/*
 * Measures and empties cache directories by walking the file tree recursively. The size is the sum
 * of every regular file below the directory. Clearing deletes everything inside a directory but
 * keeps the directory itself.
 */
package com.lorvono.util;

import android.content.Context;

import com.lorvono.Lorvono;

import java.io.File;
import java.util.Locale;

/**
 * 图片缓存目录的大小与清除
 */
public class CacheUtils {

	/**
	 * 图片缓存目录的大小，如"123KB"、"1.5MB"
	 */
	public static String getCacheSize(Context context) {
		long size = sizeOf(new File(Lorvono.imageCacheDir));
		if (size < 1024 * 1024) {
			// Below 1 MB the size is shown in whole kilobytes, truncated: 1,500 bytes show as
			// "1KB".
			return size / 1024 + "KB";
		}
		// From 1 MB up, one decimal is shown: 1,572,864 bytes show as "1.5MB".
		return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
	}

	/**
	 * 删除dir下的所有文件，全部删除成功返回true
	 */
	public static boolean clearAllCaches(Context context, String dir) {
		return deleteContents(new File(dir));
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			// listFiles returns null for a plain file or for an unreadable or missing path; only a
			// plain file adds its length.
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	private static boolean deleteContents(File dir) {
		File[] children = dir.listFiles();
		boolean success = true;
		if (children != null) {
			for (File child : children) {
				// The non-short-circuit & tries every child even after a failure, and success
				// records whether all deletions worked.
				success &= deleteContents(child) & child.delete();
			}
		}
		return success;
	}
}
