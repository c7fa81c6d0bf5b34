/*
 * Wraps Android ProgressDialog creation, text updates and dismissal. Each show variant builds,
 * configures and shows the dialog in one step and returns null if any step throws, so callers must
 * check for null before using the result. Only showProgressDialog is public; it makes a dialog the
 * user cannot cancel, while the private variants allow cancelling and can attach a cancel
 * listener.
 */
package com.billing.sdkplus.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogHelper {
	// Shows a cancelable progress dialog with title and message from resources
	private static ProgressDialog showProgressDialogWithResId(Context context,
			int resTitle, int resMessage) {
		ProgressDialog progressDialog = null;
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(resTitle);
			progressDialog.setMessage(context.getText(resMessage));
			progressDialog.setCancelable(true);
			progressDialog.show();
		} catch (Exception e) {
			progressDialog = null;
			e.printStackTrace();
		}

		return progressDialog;
	}

	/**
	 * Like showProgressDialogWithResId, but the given listener runs when the user cancels the
	 * dialog, for example with the back key.
	 */
	private static ProgressDialog showProgressDialogWithResIdAndCancel(
			Context context, int resTitle, int resMessage,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog progressDialog = null;
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(resTitle);
			progressDialog.setMessage(context.getText(resMessage));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(cancelListener);
			progressDialog.show();
		} catch (Exception e) {
			progressDialog = null;
			e.printStackTrace();
		}

		return progressDialog;
	}

	// Shows a non-cancelable progress dialog; returns null if it could not be shown
	public static ProgressDialog showProgressDialog(Context context,
			String title, String message) {
		ProgressDialog progressDialog = null;
		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
			progressDialog = null;
			e.printStackTrace();
		}
		return progressDialog;
	}

	/**
	 * A null title or message is simply not set, so the dialog shows only what was given, and the
	 * listener runs on cancel.
	 */
	private static ProgressDialog showProgressDialogWithCancel(
			Context context, String title, String message,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog progressDialog = null;
		try {
			progressDialog = new ProgressDialog(context);
			if (progressDialog != null) {
				if (title != null)
					progressDialog.setTitle(title);
				if (message != null)
					progressDialog.setMessage(message);
			}
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(cancelListener);
			progressDialog.show();
		} catch (Exception e) {
			progressDialog = null;
			e.printStackTrace();
		}
		return progressDialog;
	}

	// Dismisses the dialog only while it is showing and attached to a window
	private static void dismissDialog(ProgressDialog progressDialog) {
		// Dialogs that are null or already hidden are ignored, and a dialog without a window
		// returns early instead of calling dismiss. Any exception from dismiss is logged rather
		// than thrown.
		if (progressDialog != null && progressDialog.isShowing()) {
			if (null == progressDialog.getWindow())
				return;

			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Changes the text of a dialog that is already showing; a null title or message leaves that
	 * part as it is.
	 */
	private static void updateDialogText(ProgressDialog progressDialog,
			String title, String message) {
		if (progressDialog != null) {
			if (title != null)
				progressDialog.setTitle(title);
			if (message != null)
				progressDialog.setMessage(message);
		}
	}

	/**
	 * A null listener keeps the one already set, so this can change the text without removing
	 * cancel handling.
	 */
	private static void updateDialogTextWithCancel(
			ProgressDialog progressDialog, String title, String message,
			DialogInterface.OnCancelListener cancelListener) {
		if (progressDialog != null) {
			if (cancelListener != null)
				progressDialog.setOnCancelListener(cancelListener);
			if (title != null)
				progressDialog.setTitle(title);
			if (message != null)
				progressDialog.setMessage(message);
		}
	}
}
