package com.valsavel.connect.libs.adsbase.js.base.listener;

/**
 * 广告监听（标记接口）
 */
public interface AdListener {
}
