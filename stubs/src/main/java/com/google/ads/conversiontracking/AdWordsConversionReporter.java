package com.google.ads.conversiontracking;

import android.content.Context;

/** Stand-in for the AdWords conversion tracking library: reports nothing. */
public class AdWordsConversionReporter {

	public static void reportWithConversionId(Context context, String conversionId, String label, String value,
			boolean repeatable) {
	}
}
