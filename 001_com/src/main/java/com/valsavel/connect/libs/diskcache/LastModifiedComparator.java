/*
 * Orders cache files oldest first by last-modified time, which is the order CacheTrimTask evicts
 * in. A file that no longer exists reports time 0 and so sorts first.
 */
package com.valsavel.connect.libs.diskcache;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator {
	final DiskCache cache;

	LastModifiedComparator(DiskCache cache) {
		this.cache = cache;
	}

	public int compareByLastModified(File o1, File o2) {
		int result = 0;
		try {
			// Equal times, or a throw, yield 0.
			result = o1.lastModified() < o2.lastModified() ? -1 : (o1.lastModified() > o2.lastModified() ? 1 : 0);
		} catch (Throwable e) {
		}
		return result;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByLastModified((File) o1, (File) o2);
	}

}
