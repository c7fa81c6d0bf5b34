package com.ixtatec.helper;

import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;

class ConnectTask implements Runnable {

	final MultipartUpload owner;
	private final HttpURLConnection connection;
	private final CountDownLatch latch;

	ConnectTask(MultipartUpload s, HttpURLConnection httpClient, CountDownLatch countDownLatch) {
		this.owner = s;
		this.connection = httpClient;
		this.latch = countDownLatch;
	}

	@Override
	public void run() {
		try {
			connection.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.latch.countDown();
	}
}
