package com.linktech.linksmspayment.utiltools;

/** Stand-in for the Linktech SMS pay SDK's constants. */
public class ResourceTool {

	public static final int SDK_DATA_REQ = 1001;
}
