/*
 * Collects named file parts, then send writes them in the order they were added. It opens an HTTP
 * or HTTPS connection, connects on a helper thread with a bounded wait, and writes each part
 * between boundary lines. The whole response body is then read into memory.
 */
package com.ixtatec.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * A multipart/form-data POST of file parts; send() gives the answer's body.
 */
class MultipartUpload {
	/**
	 * No part's bytes may contain this text, or a receiver would split the part there.
	 */
	private static final String BOUNDARY = "----lantevik-part-boundary";
	/**
	 * In milliseconds. It is used for the connect timeout, the read timeout and the wait on the
	 * connect thread.
	 */
	private static final int TIMEOUT = 10000;
	
	private final Context context;
	private final URL url;
	/**
	 * Holds RequestPart objects. send casts the list back to that type.
	 */
	private final List parts = new ArrayList();
	
	MultipartUpload(Context context, URL url) {
		this.context = context;
		this.url = url;
	}
	
	void addPart(String name, String fileName, byte[] data) {
		parts.add(new RequestPart(this, name, fileName, data));
	}
	
	/** Connects on its own thread, waiting at most 10 s; an answer other than 2xx throws. */
	byte[] send() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only HTTPS connections get a socket factory, taken from CertSocketFactoryProvider. Plain
		// HTTP keeps the default.
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setSSLSocketFactory(
					CertSocketFactoryProvider.getInstance(context).createSocketFactory());
		}
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		CountDownLatch latch = new CountDownLatch(1);
		// The connect runs on its own thread, so this wait has a hard limit of TIMEOUT however the
		// connect call itself behaves.
		new Thread(new ConnectTask(this, conn, latch)).start();
		if (!latch.await(TIMEOUT, TimeUnit.MILLISECONDS)) {
			conn.disconnect();
			throw new ErrorCodeException("connect timeout " + url);
		}
		
		OutputStream out = conn.getOutputStream();
		for (RequestPart part : (List<RequestPart>) parts) {
			// Each part header holds a boundary line, a Content-Disposition with name and
			// filename, and a Content-Type, which is octet-stream when none is set. A blank line
			// then precedes the bytes.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.name
					+ "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: "
					+ (part.contentType != null ? part.contentType : "application/octet-stream")
					+ "\r\n\r\n").getBytes());
			out.write(part.data);
			out.write("\r\n".getBytes());
		}
		// The closing boundary carries a trailing --, which ends the multipart body.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes());
		out.close();
		
		// Integer division groups the status by its class: 200 to 299 give 2, so 204 passes while
		// 302 or 404 throw.
		if (conn.getResponseCode() / 100 != 2) {
			throw new ErrorCodeException("HTTP " + conn.getResponseCode() + " " + url);
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		Utilities.copyStream(body, in);
		in.close();
		conn.disconnect();
		return body.toByteArray();
	}
}
