package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game center SDK's signed-in account; never handed out here. */
public class MiAccountInfo {
}
