/*
 * Holds one download's URL, target and temp files, expected size and checksum. The key starts as a
 * hash of the trimmed URL and is replaced by a hash of the name when setName gets a non-blank
 * name. Renaming a task already held in a HashMap or HashSet would leave it under its old hash.
 */
package com.valsavel.connect.libs.task;

import com.valsavel.connect.libs.core.util.HashUtils;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

/**
 * A download identified by a hash of its URL or name; equality follows that key.
 */
public class DownloadTask {

	private File targetFile;
	private File tempFile;

	private long totalSize = 0L;

	private String url;
	private String key;
	private String name;
	private String hashedName;
	private String checksum;

	private int hash;
	/**
	 * Stays false for a null or blank URL. Such tasks have a null url, key and name, and equals
	 * treats any two of them as equal.
	 */
	private boolean valid = false;

	public DownloadTask(String url) {
		if (url == null) {
			valid = false;
		} else {
			url = url.trim();
			if (url.length() > 0) {
				this.url = url;
				this.key = HashUtils.hash(url);
				this.name = url;
				this.hashedName = this.key;
				// hash is the key's hashCode and drives hashCode; equals compares the key.
				this.hash = this.key.hashCode();
				valid = true;
			} else {
				valid = false;
			}
		}
	}

	public DownloadTask(String url, String checksum) {
		this(url);
		// A null or blank checksum leaves the checksum null here.
		setChecksum(checksum);
	}

	public DownloadTask(String url, String checksum, long totalSize) {
		this(url, checksum);
		setTotalSize(totalSize);
	}

	public String getUrl() {
		return url;
	}

	public void setTargetFile(File targetFile) {
		this.targetFile = targetFile;
	}

	protected void setChecksum(String checksum) {
		if (checksum != null) {
			try {
				// Trims and lower-cases, so " ABC1 " is stored as "abc1".
				checksum = checksum.trim().toLowerCase(Locale.getDefault());
				// A blank checksum leaves the previous value unchanged.
				if (checksum.length() > 0) {
					this.checksum = checksum;
				}
			} catch (Throwable e) {
			}
		}
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public String getKey() {
		return key;
	}

	public void setTempFile(File tempFile) {
		this.tempFile = tempFile;
	}

	public void setName(String name) {
		if (name != null) {
			try {
				name = name.trim();
				if (name.length() > 0) {
					// Hashing happens before any assignment, so a throw leaves name, key and hash
					// unchanged.
					String hashedName = HashUtils.hash(name);
					this.name = name;
					this.hashedName = hashedName;
					// The name hash replaces the URL-derived key, so tasks with the same name but
					// different URLs become equal.
					this.key = this.hashedName;
					this.hash = this.key.hashCode();
				}
			} catch (Throwable e) {
			}
		}
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return valid;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public String getChecksum() {
		return checksum;
	}

	public File getTargetFile() {
		return targetFile;
	}

	public File getTempFile() {
		return tempFile;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only to a task with the same key.
		return o instanceof DownloadTask && Objects.equals(key, ((DownloadTask) o).key);
	}

	@Override
	public int hashCode() {
		return hash;
	}

	@Override
	public String toString() {
		// Gives Object's default form, not the URL or the key.
		return super.toString();
	}

}
