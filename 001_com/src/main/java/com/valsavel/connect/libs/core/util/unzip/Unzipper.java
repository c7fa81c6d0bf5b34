/*
 * Extracts every entry of a zip archive into a target directory and reports start, per-entry
 * progress, and then either the finish counts or an error to an UnzipListener. The constructor
 * fixes the archive, the target path and how events are delivered; unzip() does all the work
 * synchronously on the calling thread. Each notify method either calls the listener directly or,
 * when main-thread delivery is wanted and the caller is on another thread, wraps the event in one
 * of the package's notifier runnables and posts it through TaskExecutor. Those runnables read the
 * package-private listener field when they run, not when they are posted.
 */
package com.valsavel.connect.libs.core.util.unzip;

import com.valsavel.connect.libs.core.util.FileUtils;
import com.valsavel.connect.libs.core.util.TaskExecutor;
import com.valsavel.connect.libs.core.util.listener.UnzipListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压处理类。
 */
public class Unzipper {

    private File zipFile;
    private String targetDir;

    /**
     * Package-private so the notifier runnables can read it; a null listener is allowed and every
     * notification then does nothing.
     */
    UnzipListener listener;
    private boolean postToMain;

    /**
     * Unzipper 构造。
     *
     * @param zipFile      ZIP包的文件地址
     * @param targetDir    解压后的文件地址
     * @param listener     解压结果监听器
     * @param postToMain   事件是否在主线程发出
     */
    public Unzipper(File zipFile, String targetDir, final UnzipListener listener, final boolean postToMain) {
        this.zipFile = zipFile;

        if (targetDir != null) {
            this.targetDir = targetDir;
        } else {
            //若不设置解压后文件夹，则存放于此zip所在目录
            try {
                // Uses the text before the first dot, so "a.b.zip" unpacks into directory "a"; a
                // name with no dot, or starting with one, would name the zip itself or its folder,
                // which unzip() deletes, so it takes a timestamp as below.
                String name = zipFile.getName().split("\\.")[0];
                this.targetDir  = zipFile.getParent() + File.separator
                        + (name.length() == 0 || name.equals(zipFile.getName()) ? String.valueOf(System.currentTimeMillis()) : name);
            } catch (Throwable error) {
                this.targetDir  = zipFile.getParent() + File.separator + System.currentTimeMillis();
            }
        }

        this.listener = listener;
        this.postToMain = postToMain;
    }

    /**
     * 进度通知。
     *
     * @param percent 进度（百分比）
     */
    private void notifyProgress(int percent) {
        // Without postToMain the listener runs on whatever thread called unzip(); with it, a
        // caller already on the main thread calls directly, and any other thread posts a
        // ProgressNotifier through TaskExecutor.
        if (!postToMain) {
            if (listener != null) {
                listener.onProgress(percent);
            }
        } else {
            if (TaskExecutor.isMainThread()) {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            } else {
                TaskExecutor.getInstance().post(new ProgressNotifier(this, percent));
            }
        }
    }

    /**
     * 解压结束通知。
     *
     * @param numberTotal  总文件数
     * @param numberFailed 失败数
     */
    private void notifyFinish(int numberTotal, int numberFailed) {
        // Same three-way dispatch as notifyProgress, with FinishNotifier as the posted form.
        if (!postToMain) {
            if (listener != null) {
                listener.onFinish(numberTotal, numberFailed);
            }
        } else {
            if (TaskExecutor.isMainThread()) {
                if (listener != null) {
                    listener.onFinish(numberTotal, numberFailed);
                }
            } else {
                TaskExecutor.getInstance().post(new FinishNotifier(this, numberTotal, numberFailed));
            }
        }
    }

    /**
     * 开始解压通知。
     */
    private void notifyStart() {
        // Same dispatch as notifyProgress, posting a StartNotifier from other threads.
        if (!postToMain) {
            if (listener != null) {
                listener.onStart();
            }
        } else {
            if (TaskExecutor.isMainThread()) {
                if (listener != null) {
                    listener.onStart();
                }
            } else {
                TaskExecutor.getInstance().post(new StartNotifier(this));
            }
        }
    }

    /**
     * 解压出错通知。
     */
    private void notifyError() {
        // Same dispatch as notifyProgress, posting an ErrorNotifier from other threads.
        if (!postToMain) {
            if (listener != null) {
                listener.onError();
            }
        } else {
            if (TaskExecutor.isMainThread()) {
                if (listener != null) {
                    listener.onError();
                }
            } else {
                TaskExecutor.getInstance().post(new ErrorNotifier(this));
            }
        }
    }

    /**
     * 解压开始执行。
     *
     * @return 是否完成解压操作
     */
    public boolean unzip() {
        // Local ZipFile shadows the File field of the same name; from here on, this.zipFile is the
        // source path.
        ZipFile zipFile = null;
        int numberTotal = 0, numberFailed = 0, index = 0;
        // Set only by the outer catch; it decides whether onFinish is sent and feeds the return
        // value.
        boolean isFailed = false;

        try {
            File file = new File(targetDir);
            // The target path goes through FileUtils.deleteFile before being recreated, and file
            // is kept as the base for the containment check.
            FileUtils.deleteFile(file);
            file.mkdir();

            zipFile = new ZipFile(this.zipFile);
            Enumeration<?> enumeration = zipFile.entries();

            // Zip需要处理文件的数量
            if (zipFile.size() > 0) {
                numberTotal = zipFile.size();
                notifyStart();
            }

            while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                // 进度通知
                notifyProgress((++index) * 100 / zipFile.size());

                // 文件名按ZIP中读出的原样使用
                File desFile = new File(targetDir, entry.getName());

                // 目标路径不在解压目录内，计为失败
                if (!isInsideDir(file, desFile)) {
                    numberFailed ++;
                    continue;
                }

                // 是文件夹就创建，是文件就解压
                if(entry.isDirectory()) {
                    // A directory that already exists is not a failure; mkdirs also creates
                    // missing parents.
                    if(!desFile.isDirectory() && !desFile.mkdirs()) {
                        // 创建文件夹失败，失败数递增
                        numberFailed ++;
                    }
                } else {
                    InputStream in = null;
                    BufferedOutputStream out = null;

                    try {
                        // A file that cannot be created is skipped without adding to numberFailed.
                        File createdFile = FileUtils.createFile(desFile);
                        if(createdFile == null || !createdFile.exists() || !createdFile.isFile()) {
                            // 目标文件无法创建，跳过
                            continue;
                        }

                        // If getInputStream throws after out was opened, the finally block still
                        // closes out.
                        out = new BufferedOutputStream(new FileOutputStream(createdFile));
                        in = new BufferedInputStream(zipFile.getInputStream(entry));

                        byte[] buffer = new byte[2 * 1024];
                        int count;
                        while ((count = in.read(buffer, 0, 1024)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } catch (Exception e) {
                        // 解压时出错
                        numberFailed ++;
                        // The continue only skips to the next entry; the finally block runs first
                        // and closes both streams.
                        continue;
                    } finally {
                        if(in != null) {
                            try {
                                in.close();
                            } catch (Throwable e) { /* Ignore */ }
                        }

                        if(out != null) {
                            try {
                                out.close();
                            } catch (Throwable e) { /* Ignore */ }
                        }
                    }
                }
            }
        } catch (Throwable error) {
            isFailed = true;
            notifyError();
        } finally {
            // 回收
            if(zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable e) { /* Ignore */ }
            }

            // Exactly one of onError and onFinish is sent per call, since isFailed is true exactly
            // when the error path ran.
            if (!isFailed) {
                notifyFinish(numberTotal, numberFailed);
            }
        }

        // 返回是否成功
        return !isFailed && numberFailed <= 0;

    }

    /**
     * Compares canonical paths so ".." segments and symbolic links are resolved first; adding the
     * separator to the prefix stops a sibling such as "/data/outside" from matching base
     * "/data/out".
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

}
