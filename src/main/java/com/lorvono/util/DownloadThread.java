/*
 * Downloads a URL to a file on its own thread, creating any missing parent directories. The
 * response body is streamed in 4 KB chunks. On any failure the error is printed and the partial or
 * empty file is deleted, and no result is reported to the caller.
 */
package com.lorvono.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在新线程中把url下载到savePath（自动创建上级目录）
 */
public class DownloadThread extends Thread {

	private final String url;
	private final String savePath;

	public DownloadThread(String url, String savePath) {
		this.url = url;
		this.savePath = savePath;
	}

	@Override
	public void run() {
		File file = new File(savePath);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			// Directories are created only after the connection returns a stream, so a failed
			// request creates no folders.
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
	}
}
