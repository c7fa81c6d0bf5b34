/*
 * Sets up and runs one resumable file download. The constructor makes sure the target's parent
 * directory exists, points the task info at a temp file beside the target, and builds a
 * RetryDownloadTask that resumes from however many bytes that temp file already holds. run enters
 * state code 100, and selectStrategy maps codes 100–107 to lazily created DownloadState objects.
 * It calls onHandle on a state, passing this controller, the info and the listener, so states can
 * move the flow on. startDownload hands the retry task to TaskRunner for background execution.
 */
package com.valsavel.connect.libs.download.task;

import android.content.Context;

import com.valsavel.connect.libs.cache.CacheConstants;
import com.valsavel.connect.libs.listener.FileVerifier;
import com.valsavel.connect.libs.listener.StatusListener;
import com.valsavel.connect.libs.task.DownloadTask;
import com.valsavel.connect.libs.state.CheckState;
import com.valsavel.connect.libs.state.DownloadState;
import com.valsavel.connect.libs.state.ErrorState;
import com.valsavel.connect.libs.state.FileCheckState;
import com.valsavel.connect.libs.state.FinishState;
import com.valsavel.connect.libs.state.MonitorState;
import com.valsavel.connect.libs.state.PrepareState;
import com.valsavel.connect.libs.state.ProgressState;
import com.valsavel.connect.libs.state.ValidateState;

import java.io.File;

/**
 * 下载任务执行及文件校验
 * <p>
 * DownloadController
 * </p>
 */
public class DownloadController implements Runnable {

    private Context             context;
    private DownloadTask        info;
    private RetryDownloadTask   task;
    private FileVerifier        callback;
    private StatusListener      observer;

    private PrepareState  prepareStrategy;
    private CheckState checkStrategy;
    private ProgressState     progressStrategy;
    private ValidateState validateStrategy;
    private FinishState      finishStrategy;
    private ErrorState errorStrategy;
    private MonitorState       monitorStrategy;
    private FileCheckState    fileCheckStrategy;

    /**
     * Holds the last state whose onHandle ran; selectStrategy compares against it to skip a
     * request for the state already current.
     */
    private DownloadState       currentStrategy;

    public DownloadController(Context context, DownloadTask info, FileVerifier callback, StatusListener observer){
        // The application context is stored and passed both to the retry task and to every state's
        // onHandle.
        this.context = context.getApplicationContext();
        this.info = info;
        ensureParentDirectory(this.info.getTargetFile());
        // The temp path is the target path plus CacheConstants.suffix. RetryDownloadTask writes
        // into this file and, on a complete download, renames it to the target.
        this.info.setTempFile(new File(this.info.getTargetFile().getPath() + CacheConstants.suffix));
        this.callback = callback;
        this.observer = observer;

        // File.length() is 0 for a missing file, so startPos equals the bytes already on disk. For
        // example, 4096 existing bytes make FileDownloader send a range request from byte 4096.
        long startPos = info.getTempFile().length() > 0 ? info.getTempFile().length() : 0;
        this.task = new RetryDownloadTask(this.context,
                                          info.getUrl(),
                                          startPos,
                                          info.getTempFile(),
                                          info.getTargetFile());
    }

    /**
     * create parent directory of file if it doesn't exist
     */
    private void ensureParentDirectory(File file) {
        // Any failure is dropped here. If the directory cannot be made, opening the temp file
        // later fails inside FileDownloader, which reports -4.
        try {
            if (file == null) {
                return;
            }
            // Directories are only created when the target itself is absent.
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
            }
        } catch (Throwable e) {}
    }

    /**
     * Each state getter is synchronized and caches its instance, so one controller creates each
     * state at most once. A repeated code gets the same object back for selectStrategy's equals
     * check.
     */
    private synchronized DownloadState getPrepareStrategy() {
        if (prepareStrategy == null) {
            prepareStrategy = new PrepareState();
        }
        return prepareStrategy;
    }

    private synchronized DownloadState getCheckStrategy() {
        if (checkStrategy == null) {
            checkStrategy = new CheckState();
        }
        return checkStrategy;
    }

    private synchronized DownloadState getProgressStrategy() {
        if (progressStrategy == null) {
            progressStrategy = new ProgressState();
        }
        return progressStrategy;
    }

    private synchronized DownloadState getValidateStrategy() {
        if (validateStrategy == null) {
            validateStrategy = new ValidateState();
        }
        return validateStrategy;
    }

    private synchronized DownloadState getFinishStrategy() {
        if (finishStrategy == null) {
            finishStrategy = new FinishState();
        }
        return finishStrategy;
    }

    private synchronized DownloadState getErrorStrategy() {
        if (errorStrategy == null) {
            errorStrategy = new ErrorState();
        }
        return errorStrategy;
    }

    private synchronized DownloadState getMonitorStrategy() {
        if (monitorStrategy == null) {
            monitorStrategy = new MonitorState();
        }
        return monitorStrategy;
    }

    private synchronized DownloadState getFileCheckStrategy() {
        if (fileCheckStrategy == null) {
            fileCheckStrategy = new FileCheckState();
        }
        return fileCheckStrategy;
    }

    /**
     * Codes outside 100–107 leave executingStrategy null and change nothing. onHandle runs on the
     * caller's thread.
     */
    public void selectStrategy(int status) {
        if (currentStrategy != null) {
            if (currentStrategy.equals(status)) {
            }
        }

        // state codes 100-107
        DownloadState executingStrategy = null;
        switch (status) {
            case 100:
                executingStrategy = getPrepareStrategy();
                break;
            case 101:
                executingStrategy = getCheckStrategy();
                break;
            case 102:
                executingStrategy = getProgressStrategy();
                break;
            case 103:
                executingStrategy = getValidateStrategy();
                break;
            case 104:
                executingStrategy = getFinishStrategy();
                break;
            case 105:
                executingStrategy = getFileCheckStrategy();
                break;
            case 106:
                executingStrategy = getMonitorStrategy();
                break;
            case 107:
                executingStrategy = getErrorStrategy();
                break;
            default:
                break;
        }
        // The state runs only if it does not equal currentStrategy, which is updated before
        // onHandle so nested calls see the new state. For example, two calls with 102 in a row,
        // with identity equality, run ProgressState once.
        if ((executingStrategy != null) && !executingStrategy.equals(currentStrategy)) {
            currentStrategy = executingStrategy;
            currentStrategy.onHandle(context, this, info, observer);
        }
    }

    /**
     * start download task
     */
    public boolean startDownload() {
        // A true result means only that submission did not throw. TaskRunner catches Exceptions
        // itself, so most submission failures still return true.
        boolean isSuccess = false;
        try {
            if (task != null) {
                TaskRunner.execute(task);
            } else {
                // This branch rebuilds the task from the temp file's current length, as the
                // constructor does.
                long startPos = info.getTempFile().length() > 0 ? info.getTempFile().length() : 0;
                task = new RetryDownloadTask(context, info.getUrl(), startPos, info.getTempFile(), info.getTargetFile());
                TaskRunner.execute(task);
            }
            isSuccess = true;
        } catch (Throwable e) {}
        return isSuccess;
    }

    /**
     * whether the file is just downloaded, i.e. modified within the last 16 seconds
     */
    public boolean isFresh() {
        boolean isFresh = false;
        try {
            // Freshness is judged on the temp file, not the target. A missing temp file gives
            // false.
            if (getTempFile() != null && getTempFile().exists()) {
                // For example, a file modified 10 s ago gives 10000 < 16000, so true; one modified
                // 20 s ago gives false.
                if ((System.currentTimeMillis() - getTempFile().lastModified()) < 16000) {
                    isFresh = true;
                }
            }
        } catch (Throwable e) {}
        return isFresh;
    }

    public File getTargetFile() {
        return info.getTargetFile();
    }

    public File getTempFile() {
        return info.getTempFile();
    }

    public DownloadTask getInfo() {
        return info;
    }

    public FileVerifier getCallback() {
        return callback;
    }

    public RetryDownloadTask getTask() {
        return task;
    }

    @Override
    public int hashCode() {
        // Controllers built from equal task infos get equal hash codes.
        if (info != null) {
            return info.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public void run() {
        try {
            // Enters the prepare state; any Throwable from the state chain is dropped so the
            // executing thread carries on.
            selectStrategy(100);
        } catch (Throwable e) {}
    }
}
