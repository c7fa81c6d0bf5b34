package com.billing.sdkplus.util;

import android.content.Context;
import android.util.Log;

/**
 * <p>
 * <code>Logger</code>
 * 封装日志输出，带有输出开关与等级控制。
 * </p>
 */
public class Logger {
	/**
	 * 常用日志标签
	 */
	private static final String TAG = Logger.class.getName();
	/**
	 * 控制日志是否输出，默认输出
	 */
	private static boolean enabled = true;
	/**
	 * 等级调控！Level ==
	 * 2详情，Level==3调试，Level==4提示，Level==5警告，Level==6错误，Level==7出错
	 * 只输出不低于当前等级的日志，现在默认等级为2。
	 */
	private static int level = Log.VERBOSE;

	/** 判定是否输出 */
	private static boolean isEnabled() {
		return enabled;
	}

	/** 获取输出等级 */
	private static int getLevel() {
		return level;
	}

	/**
	 * 日志是否输出的开关
	 * 
	 * @param state
	 */
	public static void setEnabled(final boolean state) {
		enabled = state;
	}

	/** 设置等级控制 */
	private static void setLevel(int mLevel) {
		level = mLevel;
	}

	/**
	 * 按指定优先级打印log，使用公有标签
	 * 
	 * @param priority
	 * @param message
	 */
	private static void printLog(int priority, String message) {
		if (enabled) {
			Log.println(priority, TAG, message);
		}
	}

	/**
	 * 按指定优先级打印log，使用自定义标签
	 * 
	 * @param priority
	 * @param tag
	 * @param message
	 */
	private static void printLog(int priority, String tag, String message) {
		if (enabled) {
			Log.println(priority, tag, message);
		}
	}

	/**
	 * 显示打印调试信息，包含日志开关，等级判定
	 *
	 * @param tag
	 *            标签，一般使用当前类名
	 * @param msg
	 *            代表输出打印信息
	 */
	public static void debug(String tag, String msg) {
		if (enabled && Log.DEBUG >= level) {
			Log.d(tag, msg);
		}
	}

	/**
	 * 显示打印调试信息，使用公有标签
	 *
	 * @param msg
	 */
	private static void debugMessage(String msg) {
		if (Log.DEBUG >= level) {
			debug(TAG, msg);
		}
	}

	/**
	 * 显示打印调试信息，使用res文件中的字符串
	 *
	 * @param context
	 *            上下文环境对象
	 * @param msgId
	 *            资源ID
	 */
	private static void debugRes(Context context, int msgId) {

		if (Log.DEBUG >= level) {
			String tmpstr = context.getString(msgId);
			if (Log.DEBUG >= level) {
				debug(TAG, tmpstr);
			}
		}

	}

	/**
	 * 显示打印调试信息与异常，使用自定义标签
	 *
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	private static void debugWithThrowable(String tag, String msg, Throwable tr) {
		if (enabled && Log.DEBUG >= level) {
			Log.d(tag, msg, tr);
		}
	}

	/**
	 * 显示打印调试信息与异常，使用公有标签
	 *
	 * @param msg
	 * @param tr
	 */
	private static void debugThrowable(String msg, Throwable tr) {
		if (Log.DEBUG >= level) {
			if (enabled && Log.DEBUG >= level) {
				Log.d(TAG, msg, tr);
			}
		}
	}

	/**
	 * 调用Log.isLoggable，结果不使用
	 *
	 * @param tag
	 *            标签，一般使用当前类名
	 * @param level
	 */
	private static void isLoggable(String tag, int level) {
		if (enabled) {
			Log.isLoggable(tag, level);
		}

	}

	/**
	 * 使用公有标签调用Log.isLoggable，结果不使用
	 *
	 * @param level
	 *            等级，查看API文档。
	 */
	private static void isLoggableTag(int level) {
		if (enabled) {
			Log.isLoggable(TAG, level);
		}
	}

	/**
	 * 调用Log.getStackTraceString，结果不使用
	 *
	 * @param state
	 *            Throwable状态信息
	 */
	private static void stackTraceString(Throwable state) {
		if (enabled) {
			Log.getStackTraceString(state);
		}

	}

	/**
	 * 显示打印错误信息，使用自定义标签
	 *
	 * @param tag
	 * @param error
	 */
	public static void error(String tag, String error) {
		if (enabled && Log.ERROR >= level) {
			Log.e(tag, error);
		}
	}

	/**
	 * 显示打印错误信息，使用公有标签
	 *
	 * @param msg
	 */
	private static void errorMessage(String msg) {
		if (Log.ERROR >= level) {
			error(TAG, msg);
		}
	}

	/**
	 *显示打印错误信息，使用res文件的已有的字符串
	 * @param context
	 * @param msgId
	 */
	private static void errorRes(Context context, int msgId) {
		if (Log.ERROR >= level) {
			errorMessage(context.getString(msgId));
		}

	}

	/**
	 * 显示打印错误信息与异常，使用自定义标签
	 *
	 * @param msg
	 * @param tr
	 */
	private static void errorWithThrowable(String tag, String msg, Throwable tr) {
		if (enabled && Log.ERROR >= level) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * 显示打印错误信息与异常，使用公有标签
	 *
	 * @param msg
	 * @param tr
	 */
	private static void errorThrowable(String msg, Throwable tr) {
		if (Log.ERROR >= level) {
			errorWithThrowable(TAG, msg, tr);
		}
	}

	/**
	 * 显示打印错误信息与异常描述，使用公有标签
	 *
	 * @param msg
	 * @param exception
	 */
	private static void errorException(String msg, Exception exception) {
		if (enabled && Log.ERROR >= level) {
			if (null == exception) {
				msg = msg + ": " + "null";
			} else {
				msg = msg + ": " + exception.toString();
			}
			errorMessage(msg);
		}
	}

	/**
	 * 显示打印错误信息与异常描述，使用自定义标签
	 *
	 * @param tag
	 * @param msg
	 * @param exception
	 */
	private static void errorWithException(String tag, String msg,
			Exception exception) {
		if (enabled && Log.ERROR >= level) {
			if (null == exception) {
				msg = msg + ": " + "null";
			} else {
				msg = msg + ": " + exception.toString();
			}
			error(tag, msg);
		}

	}

	/**
	 * 显示打印警告信息，使用自定义标签
	 *
	 * @param TAG
	 * @param msgWarn
	 */
	private static void warn(String TAG, String msgWarn) {
		if (enabled && Log.WARN >= level) {
			Log.w(TAG, msgWarn);
		}
	}

	/**
	 * 显示打印警告信息，使用公有标签
	 *
	 * @param msgError
	 */
	private static void warnMessage(String msgError) {
		if (Log.WARN >= level) {
			warn(TAG, msgError);
		}

	}

	/**
	 * 显示打印警告信息，使用res/values/string.xml信息
	 *
	 * @param context
	 * @param msg
	 */
	private static void warnRes(Context context, int msg) {
		if (Log.WARN >= level) {
			String showmsg = context.getString(msg);
			if (Log.WARN >= level) {
				warn(TAG, showmsg);
			}

		}
	}

	/**
	 * 显示打印警告信息与异常，使用自定义标签
	 *
	 * @param TAG
	 * @param msg
	 * @param tr
	 */
	private static void warnWithThrowable(String TAG, String msg, Throwable tr) {
		if (enabled && Log.WARN >= level) {
			Log.w(TAG, msg, tr);
		}
	}

	/**
	 * 显示打印警告信息与异常，使用公有标签
	 *
	 * @param msg
	 * @param tr
	 */
	private static void warnThrowable(String msg, Throwable tr) {
		if (Log.WARN >= level) {
			if (enabled && Log.WARN >= level) {
				Log.w(TAG, msg, tr);
			}

		}
	}

	/**
	 * 显示打印详情信息，使用公有标签
	 *
	 * @param msg
	 */
	private static void verboseMessage(String msg) {
		if (Log.VERBOSE >= level) {
			verboseTagged(TAG, msg);
		}
	}

	/**
	 * 显示打印详情信息，使用自定义标签
	 *
	 * @param TAG
	 * @param msg
	 */
	private static void verboseTagged(String TAG, String msg) {
		if (enabled && Log.VERBOSE >= level) {
			Log.v(TAG, msg);
		}
	}

	/**
	 * 显示打印详情信息，使用res/values/string.xml信息
	 *
	 * @param context
	 * @param msg
	 */
	private static void verboseRes(Context context, int msg) {
		if (Log.VERBOSE >= level) {
			String tmpstr = context.getString(msg);
			if (Log.VERBOSE >= level) {
				verboseMessage(tmpstr);
			}

		}
	}

	/**
	 * 显示打印详情信息与异常，自定义标签
	 *
	 * @param TAG
	 * @param msg
	 * @param tr
	 */
	private static void verboseWithThrowable(String TAG, String msg,
			Throwable tr) {
		if (enabled && Log.VERBOSE >= level) {
			Log.v(TAG, msg, tr);
		}

	}

	/**
	 * 显示打印详情信息与异常，使用公有标签
	 *
	 * @param msg
	 * @param tr
	 */
	private static void verboseThrowable(String msg, Throwable tr) {
		if (Log.VERBOSE >= level) {
			verboseWithThrowable(TAG, msg, tr);
		}
	}

	/**
	 * 显示打印提示信息，使用自定义标签
	 *
	 * @param TAG
	 * @param msg
	 */
	public static void info(String TAG, String msg) {
		if (enabled && Log.INFO >= level) {
			Log.i(TAG, msg);

		}
	}

	/**
	 * 显示打印提示信息，使用公有标签
	 *
	 * @param msg
	 */
	public static void infoMessage(String msg) {
		if (Log.INFO >= level) {
			info(TAG, msg);
		}
	}

	/**
	 * 显示打印提示信息，使用res/values/string.xml信息
	 *
	 * @param msgId
	 */
	private static void infoRes(Context context, int msgId) {
		if (Log.INFO >= level) {
			String tmpstr = context.getString(msgId);
			infoMessage(tmpstr);
		}
	}

	/**
	 * 显示打印提示信息与异常，自定义标签
	 *
	 * @param tag
	 *            标签，一般使用当前类名
	 * @param message
	 *            提示信息
	 * @param tr
	 *            异常
	 */
	private static void infoWithThrowable(String tag, String message,
			Throwable tr) {
		if (enabled && Log.INFO >= level) {
			Log.i(tag, message, tr);
		}

	}

	/**
	 * 显示打印提示信息与异常，使用公有的标签
	 *
	 * @param msg
	 * @param tr
	 */
	private static void infoThrowable(String msg, Throwable tr) {
		if (Log.INFO >= level) {
			if (enabled && Log.INFO >= level) {
				Log.i(TAG, msg, tr);
			}

		}
	}

}
