package com.jni.game;

/** Stand-in for the DianWo pay SDK's result listener. */
public interface DwPayInterface {
	void dwGamePayResult(int code, String message, Object data);
}
