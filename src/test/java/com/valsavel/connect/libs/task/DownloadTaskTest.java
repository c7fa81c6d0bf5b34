package com.valsavel.connect.libs.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DownloadTaskTest {

    @Test
    public void equalsOnlyATaskWithTheSameKey() {
        DownloadTask task = new DownloadTask("http://ads.example/app.apk");
        assertEquals(new DownloadTask(" http://ads.example/app.apk "), task);
        // the key string has the task's hash code, yet is no task
        assertNotEquals(task, task.getKey());
    }
}
