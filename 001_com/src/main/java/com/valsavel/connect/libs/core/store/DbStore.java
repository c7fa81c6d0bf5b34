/*
 * Saves CacheItem content into the SQLite cache encrypted with AES, and loads and decrypts it
 * back. The key and the IV both come from the MD5 hex of the app's package name. The CacheDao is
 * opened only on first use, under the instance lock.
 */
package com.valsavel.connect.libs.core.store;

import android.content.Context;

import com.valsavel.connect.libs.common.store.TaskQueue;
import com.valsavel.connect.libs.core.util.HashUtils;

import java.util.Collections;

/**
 * 加密的键值数据库，数据库在首次使用时打开
 */
public class DbStore {

    private final Context context;

    private final String dbName;

    private CacheDao dao;

    public DbStore(Context context, String dbName, TaskQueue queue, int flags) {
        this.context = context.getApplicationContext();
        this.dbName = dbName;
    }

    public synchronized CacheDao getDao() {
        if (dao == null) {
            dao = new CacheDao(context, dbName);
        }
        return dao;
    }

    /** 密钥：包名md5的前16位 */
    public byte[] getCipherKey() {
        // The 32 hex digits are split 16 for the key and 16 for the IV. Each half is 16 ASCII
        // bytes, which fits AES-128 and the 16-byte CBC block.
        return HashUtils.hash(context.getPackageName()).substring(0, 16).getBytes();
    }

    /** 向量：包名md5的后16位 */
    public byte[] getCipherIv() {
        return HashUtils.hash(context.getPackageName()).substring(16).getBytes();
    }

    public boolean load(CacheItem item) throws Exception {
        byte[] data = getDao().find(item.getKey());
        if (data == null) {
            return false;
        }
        byte[] plain = CipherUtils.decrypt(data, getCipherKey(), getCipherIv());
        // Missing, expired or undecryptable data all return false; otherwise item.setContent
        // decides the result.
        return plain != null && item.setContent(new String(plain, "UTF-8"));
    }

    public boolean save(CacheItem item) throws Exception {
        byte[] data = CipherUtils.encrypt(item.getContent().getBytes("UTF-8"), getCipherKey(), getCipherIv());
        return data != null && getDao().insertAll(
                Collections.singletonList(new CacheRecord(item.getKey(), data, item.getExpireTime())));
    }

    public boolean remove(String key) {
        return getDao().delete(key);
    }
}
