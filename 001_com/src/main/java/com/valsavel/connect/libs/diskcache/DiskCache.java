/*
 * Describes a file cache kept in one directory, where each key maps to a file named by that key.
 * An optional byte limit and an optional age limit are enforced by a CacheTrimTask, which the
 * constructor submits once to the shared TaskExecutor. A value of zero or below disables either
 * limit.
 */
package com.valsavel.connect.libs.diskcache;

import com.valsavel.connect.libs.core.util.TaskExecutor;

import java.io.File;
import java.io.IOException;

public class DiskCache {
	File directory;
	long maxSize = -1;
	private long expireMillis = -1;

	public DiskCache(File directory, long maxSize, long expireMillis) throws IOException {
		if (directory == null) {
			throw new IOException("directory must not be null");
		} else if (directory.exists() && !directory.isDirectory()) {
			throw new IOException("please set a file cache directory");
		}
		this.directory = directory;
		this.maxSize = maxSize;
		this.expireMillis = expireMillis;

		ensureDirectory();
		startTrim();
	}

	boolean isExpired(File file) {
		if (file == null || expireMillis == -1 || expireMillis <= 0) {
			return false;
		}
		// For example, with a 60000 ms limit, a file last modified 90000 ms ago is expired, but
		// one modified exactly 60000 ms ago is not.
		return (System.currentTimeMillis() - file.lastModified()) > expireMillis;
	}

	private void ensureDirectory() {
		try {
			if (directory != null && !directory.exists()) {
				directory.mkdirs();
			}
		} catch (Throwable e) {
		}
	}

	private void startTrim() {
		try {
			// No trim task is submitted when both limits are disabled.
			if (maxSize > 0 || expireMillis > 0) {
				TaskExecutor.getInstance().execute(new CacheTrimTask(this));
			}
		} catch (Throwable e) {
		}
	}

	public File[] listFiles() {
		return directory.listFiles();
	}

	/**
	 * The key is used unchanged as the file name.
	 */
	public String getFilePath(String key) {
		return directory.getAbsolutePath() + "/" + key;
	}

	public File getFile(String key) {
		File file = null;
		try {
			String filePath = getFilePath(key);
			file = new File(filePath);
		} catch (Throwable e) {
		}
		return file;
	}

}
