package com.ixtatec.helper;

import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;

class ConnectTask implements Runnable {

	final MultipartUpload owner;
	private final HttpURLConnection connection;
	private final CountDownLatch latch;

	ConnectTask(MultipartUpload owner, HttpURLConnection connection, CountDownLatch latch) {
		this.owner = owner;
		this.connection = connection;
		this.latch = latch;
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
