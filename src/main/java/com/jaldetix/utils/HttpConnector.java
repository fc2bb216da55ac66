/*
 * Sends HTTP requests and returns the response text, or saves a URL's body to a file. requestPost
 * and requestGet both go through connect. For POST, connect sends param as a UTF-8 JSON body; for
 * GET, it appends param after '?' in the URL. connect logs and rethrows failures, and closes its
 * streams in finally. download streams the body to savePath through a 1 MB buffer.
 */
package com.jaldetix.utils;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpConnector {
	public static String LOG_TAG = "HttpConnector";

	public static String requestPost(String reqUrl, String param)
			throws IOException {
		return connect(reqUrl, param, "POST");
	}

	public static String requestGet(String reqUrl, String param)
			throws IOException {
		return connect(reqUrl, param, "GET");
	}

	private static String connect(String reqUrl, String param, String method)
			throws IOException {
		StringBuffer strResBuf = new StringBuffer();
		HttpURLConnection urlCon = null;
		OutputStreamWriter writer = null;
		BufferedReader reader = null;
		String line;
		try {
			URL url = null;
			if ("POST".equals(method)) {
				url = new URL(reqUrl);
				urlCon = (HttpURLConnection) url.openConnection();
				urlCon.setRequestProperty("Content-Type", "application/json");
			} else {
				Log.e(LOG_TAG, "the url is" + reqUrl + "?" + param);
				url = new URL(reqUrl + "?" + param);
				urlCon = (HttpURLConnection) url.openConnection();
			}
			urlCon.setRequestMethod(method);
			urlCon.setRequestProperty("Connection", "Keep-Alive");
			urlCon.setUseCaches(false);
			// Only a POST writes a body; output on a GET would turn it into a POST.
			urlCon.setDoOutput("POST".equals(method));
			urlCon.setDoInput(true);
			Log.e(LOG_TAG, "the content length is" + param.length());
			if ("POST".equals(method)) {
				writer = new OutputStreamWriter(urlCon.getOutputStream(),
						"UTF-8");
				writer.write(param);
				// Closing here sends the whole body before the response is requested; the finally
				// close then has no further effect.
				writer.close();
			} else {
				urlCon.connect();
			}
			// This completes the request. For an error status, getInputStream then throws, and the
			// catch logs and rethrows.
			urlCon.getResponseCode();
			reader = new BufferedReader(new InputStreamReader(
					urlCon.getInputStream(), "utf-8"));
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so "a\r\nb" returns as "a\nb\n".
				strResBuf.append(line).append("\n");
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage() + "|" + e.getCause() + "|"
					+ e.getStackTrace());
			throw e;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strResBuf.toString();
	}

	/**
	 * 下载文件
	 * 
	 * @param reqUrl
	 *            指定URL
	 * @param savePath
	 *            保存文件绝对路径
	 */
	public static void download(String reqUrl, String savePath)
			throws IOException {
		InputStream is = null;
		BufferedOutputStream bos = null;
		int recordSum = 0;
		int currentSize = 0;
		try {
			URL url = new URL(reqUrl);
			URLConnection conn = url.openConnection();
			is = conn.getInputStream();
			bos = new BufferedOutputStream(new FileOutputStream(savePath),
					1024 * 1024);
			byte[] bytes = new byte[1024];
			int len;
			int translateValue = 0;
			// Only len bytes are written, because the last read may fill just part of the 1 KB
			// array.
			while ((len = is.read(bytes)) != -1) {
				bos.write(bytes, 0, len);
				recordSum += len;
				currentSize = recordSum / 1024;
				// currentSize counts whole kilobytes received, so this fires at 0 KB and every 512
				// KB after. For example, after 524288 bytes it stores 512.
				if (currentSize % 512 == 0) {
					translateValue = currentSize;
				}
			}
			bos.flush();
		} catch (Exception e) {
			// The rethrow lets finally close both streams before the caller sees the failure.
			throw e;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
