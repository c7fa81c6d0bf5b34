/*
 * Builds a yes/no confirmation dialog for deleting a task. The callback runs only when the user
 * confirms.
 */
package com.jalmenix.play.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalmenix.play.R;
import com.jalmenix.play.util.JalmenixRunnable;

public class CommonDialogs {

    /**
     * An unshown confirmation dialog; OK runs onConfirm, Cancel only dismisses.
     */
    public static Dialog deleteMedia_net(Context context, String title, boolean deleteFiles,
                                         final JalmenixRunnable onConfirm) {
        // The message depends on deleteFiles. create() only builds the dialog, so the caller has
        // to call show().
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(deleteFiles ? R.string.confirm_delete_task_files : R.string.confirm_delete_task)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // run() passes the argument stored in the runnable at construction to
                        // run(Object).
                        onConfirm.run();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .create();
    }
}
