package com.valsavel.connect.libs.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valsavel.connect.libs.core.util.BitmapUtils;

/**
 * 使用Bitmap初始化的ImageView。
 */
public class BitmapImageView extends ImageView {

    /**
     * 当Bitmap创建失败时，使用默认资源图片
     *
     * @param context 上下文，用于创建对象
     * @param path    Bitmap路径
     * @param resId   默认资源ID
     */
    public BitmapImageView(Context context, String path, int resId) {
        super(context);

        try {
            // decodeFile returns null for a missing or undecodable file, which also takes the
            // fallback resource.
            Bitmap bitmap = BitmapUtils.decodeFile(path);
            if (bitmap == null) {
                setImageResource(resId);
            } else {
                setImageBitmap(bitmap);
            }
        } catch (Throwable throwable) {
            setImageResource(resId);
        }

        // Scales the image down to fit without cropping, unlike the CENTER_CROP used by
        // BitmapButton.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

}
