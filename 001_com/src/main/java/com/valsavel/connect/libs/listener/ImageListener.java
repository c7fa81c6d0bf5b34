/*
 * Reports an image by URL, as a decoded Bitmap, or as an error message.
 */
package com.valsavel.connect.libs.listener;

import android.graphics.Bitmap;

public interface ImageListener {

	public void onImage(String url);

	public void onBitmap(String url, Bitmap bitmap);

	public void onImageError(String error);
}
