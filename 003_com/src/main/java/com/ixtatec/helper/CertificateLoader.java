package com.ixtatec.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

/**
 * The public key of an APK's first signing certificate: the app's own one for its own sourceDir.
 */
class CertificateLoader {
	
	/** null when there is no certificate. */
	static PublicKey loadPublicKey(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = apkPath.equals(context.getApplicationInfo().sourceDir)
					? pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
					: pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			return CertificateFactory.getInstance("X.509").generateCertificate(
					new ByteArrayInputStream(info.signatures[0].toByteArray())).getPublicKey();
		} catch (Exception e) {
			Logger.error(e, "<签名> 无法读取证书 " + apkPath);
			return null;
		}
	}
}
