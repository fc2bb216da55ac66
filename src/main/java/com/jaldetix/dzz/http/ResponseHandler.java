package com.jaldetix.dzz.http;

import org.apache.http.Header;

/**
 * Exactly one of the two callbacks runs, on the main thread.
 */
public abstract class ResponseHandler {
	/**
	 * A 2xx reply; responseBody is never null.
	 */
	public abstract void a(int statusCode, Header[] headers, byte[] responseBody);

	/**
	 * Any other reply, or no reply at all (statusCode 0, null headers and body).
	 */
	public abstract void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
