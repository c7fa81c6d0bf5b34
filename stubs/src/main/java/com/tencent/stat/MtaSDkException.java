// Stand-in for the MTA analytics SDK's start-up exception (the stand-in StatService never throws it).
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
