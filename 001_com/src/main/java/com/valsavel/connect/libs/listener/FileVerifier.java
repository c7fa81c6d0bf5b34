/*
 * Pluggable checks: checkSize says whether to compare lengths, and checkContent judges the file
 * itself.
 */
package com.valsavel.connect.libs.listener;

import com.valsavel.connect.libs.task.DownloadTask;

public interface FileVerifier {

	public boolean checkSize(DownloadTask task);

	public boolean checkContent(DownloadTask task);
}
