/*
 * Downloads images over HTTP GET into local files. downloadImageToSDCard numbers the usable URLs
 * in an array and passes each one to downloadImage, which writes to a .temp file and renames it
 * into place once the body is copied.
 */
package com.cynotor.net;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.HttpStatus;

public class Download {
	public static void downloadImageToSDCard(String[] url, String saveName,
			String path) {
		int index = 0;
		for (int i = 0; i != url.length; i++) {
			// URLs that are null or 10 characters or shorter are skipped and use up no number.
			if (url[i] == null || url[i].length() <= 10)
				continue;
			Log.i("" + i, url[i]);
			// saveName + number + suffix in the folder path, e.g. pic0.jpg, pic1.jpg
			downloadImage(url[i], new File(path, saveName + index + getSuffix(url[i])).getPath());
			index++;
			// When the first saved image came from a slot after index 0, that URL is saved again
			// as number 1. For {null, u1, u2} with saveName pic and .jpg URLs this gives pic0.jpg
			// and pic1.jpg from u1 and pic2.jpg from u2.
			if (index == 1 && i != 0) {
				downloadImage(url[i], new File(path, saveName + index + getSuffix(url[i])).getPath());
				index++;
			}
		}
	}

	public static boolean isIamgeDown(String path) {
		File f = new File(path);
		return f.exists();
	}

	public static boolean downloadImage(String url, String path) {
		if (url == null || url.length() < 3)
			return false;
		HttpGet get = new HttpGet(url);
		DefaultHttpClient dhc = new DefaultHttpClient();
		try {
			System.out.println("url" + url + "path:" + path);
			HttpResponse hr = dhc.execute(get);
			int statusCode = hr.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				// The image is written under the .temp name and renamed afterwards, so nothing
				// appears at path mid-copy; a leftover temp file is deleted first.
				File f = new File(path + ".temp");
				if (f.exists()) {
					f.delete();
				}
				f.createNewFile();
				try (InputStream is = hr.getEntity().getContent();
						FileOutputStream fos = new FileOutputStream(f)) {
					// copy file
					byte[] buffer = new byte[4096];
					int len;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					fos.flush();
				}
				// copy end
				f.renameTo(new File(path));

				Log.d("", "success");
				return true;
			} else {
				Log.i("getMovieFromURL", "unable to download");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns everything from the last '.' to the end: .../b.png gives .png, and a dot only in the
	 * host gives its tail, such as .com/img. With no dot at all, i ends at -1 and substring(-1)
	 * throws StringIndexOutOfBoundsException.
	 */
	private static String getSuffix(String url) {
		int i = url.length() - 1;
		while (i >= 0 && url.charAt(i) != '.') {
			i--;
		}
		String houzhui = url.substring(i);
		Log.i("hh m", houzhui);
		return houzhui;
	}

	/**
	 * Returns the text after the last slash or backslash, or the whole string when neither occurs,
	 * since i then reaches -1.
	 */
	public static String getName(String url) {
		int i = url.length() - 1;
		while (i >= 0 && url.charAt(i) != '/' && url.charAt(i) != '\\') {
			i--;
		}
		String name = url.substring(i + 1);
		return name;
	}
}
