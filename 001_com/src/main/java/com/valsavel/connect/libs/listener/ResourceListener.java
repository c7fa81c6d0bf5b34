/*
 * Callbacks for resolving a Resource: a failure, the DownloadTask created for it, and the final
 * outcome with any error, file name and path.
 */
package com.valsavel.connect.libs.listener;

import com.valsavel.connect.libs.core.download.resource.Resource;
import com.valsavel.connect.libs.task.DownloadTask;

public interface ResourceListener {

	public void onResourceFailed(Resource resource);

	public void onResourceTask(Resource resource, DownloadTask task);

	public void onResourceResolved(Resource resource, DownloadTask task, String error, String fileName, String path);
}
