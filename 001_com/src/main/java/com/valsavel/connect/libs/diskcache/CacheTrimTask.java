/*
 * Runs one trimming pass over a DiskCache directory, creating the directory if it is absent.
 * Expired files are deleted outright. When a size limit is set, the remaining files are totalled
 * and then removed oldest first until the total fits. An error while deleting one file is skipped;
 * any other exception ends the pass.
 */
package com.valsavel.connect.libs.diskcache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class CacheTrimTask implements Runnable {

	final DiskCache cache;

	CacheTrimTask(DiskCache fileCache) {
		this.cache = fileCache;
	}

	@Override
	public void run() {
		try {

			final File dir = cache.directory;
			if (dir.exists() || dir.mkdirs()) {
				final File[] files = cache.listFiles();
				if (files != null) {
					final List<File> fileList = new ArrayList<File>();
					long size = 0;
					for (int i = 0; i < files.length; i++) {
						final File file = files[i];
						if (cache.isExpired(file)) {
							file.delete();
						} else if (file.exists() && cache.maxSize != -1 && cache.maxSize > 0) {
							size += file.length();
							fileList.add(file);
						}
					}

					// delete the oldest files until the cache fits its size limit
					Collections.sort(fileList, new LastModifiedComparator(cache));
					final Iterator<File> iterator = fileList.iterator();
					// Caps the loop at 10001 passes per run, since the check comes after the
					// decrement.
					int deletionsLeft = 10000;
					// For example, with a 100-byte limit and files of 60, 50 and 30 bytes (oldest
					// first), the total of 140 drops to 80 after one deletion.
					while (size > cache.maxSize && iterator.hasNext()) {
						try {
							final File file = iterator.next();
							iterator.remove();
							// The length is read before deleting, because a deleted file reports
							// length 0.
							size -= file.length();

							file.delete();
						} catch (Throwable e) {

						}

						deletionsLeft--;
						if (deletionsLeft < 0) {
							break;
						}
					}

				}
			}

		} catch (Throwable e) {
		}
	}
}
