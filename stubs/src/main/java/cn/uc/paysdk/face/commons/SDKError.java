package cn.uc.paysdk.face.commons;

/** Stand-in for the UC pay SDK's error: always "not paid". */
public class SDKError {

	public String getMessage() {
		return "not paid";
	}
}
