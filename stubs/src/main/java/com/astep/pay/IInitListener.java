package com.astep.pay;

/** Stand-in for the LeYiFu pay SDK's init listener. */
public interface IInitListener {
	void onInitFinish(int code, String message);

	boolean onUpdateStart();

	boolean onUpdateEnd();
}
