/*
 * Reads device, package and signing-certificate details through the context returned by
 * LibCore.getApplicationContext(). Failures are caught in each method and turned into a fallback
 * value ("" or -1), so callers get no exceptions from these paths. The two public fingerprint
 * methods share one private routine that digests the app's own signing certificate with the named
 * algorithm and hex-encodes it with ConvertUtils.
 */
package com.belnono.libcore.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belnono.libcore.LibCore;
import com.belnono.libcore.logs.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

public class DeviceUtils {
    private static final String ALGORITHM_MD5 = "MD5";
    private static final String ALGORITHM_SHA1 = "SHA1";
    private static final int MINIMUM_TABLET_WIDTH_DP = 600;

    public static boolean isTablet() {
        // smallestScreenWidthDp is the shorter screen side in dp, so the result does not change
        // with orientation.
        return LibCore.getApplicationContext().getResources().getConfiguration().smallestScreenWidthDp >= MINIMUM_TABLET_WIDTH_DP;
    }

    public static String getSerialID() {
        String deviceId = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) LibCore.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure is swallowed here, such as a missing telephony service or a
            // SecurityException when the phone-state permission is absent, and leaves the ""
            // default.
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception ex) {
            // Do nothing
        }
        // getDeviceId can return null, for example on devices without telephony, and this
        // normalises that to "".
        if (deviceId == null) return "";


        return deviceId;
    }

    public static String getAndroidID() {
        String androidId = "";

        try {
            androidId = Settings.Secure.getString(LibCore.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            // Do nothing
        }

        return androidId;
    }

    public static int getCodeVersion(String packageName) {
        int versionCode = -1;
        try {
            // Returns -1 when the package is not installed or the lookup fails for any other
            // reason; the error is logged at debug level only.
            versionCode = LibCore.getApplicationContext().getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            Log.d("DeviceUtils::getApplicationVersion ", e);
        }

        return versionCode;
    }

    public static String getVersionName(String packageName) {
        String versionName = "";
        try {
            versionName = LibCore.getApplicationContext().getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            Log.d("DeviceUtils::getVersionName ", e);
        }

        return versionName;
    }

    public static String getDeviceName() {
        // Upper-casing with Locale.ENGLISH avoids locale-specific case rules, so the prefix
        // comparison below behaves the same on every device locale.
        String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
        String model = Build.MODEL.toUpperCase(Locale.ENGLISH);
        // The manufacturer is left out when the model already starts with it: "HTC" and "HTC One"
        // give "HTC ONE", while "LGE" and "Nexus 5" give "LGE NEXUS 5".
        return (model.startsWith(manufacturer)) ? model : manufacturer + " " + model;
    }

    public static String getCertificateSHA1Fingerprint() {
        return getCertificateFingerprint(ALGORITHM_SHA1);
    }

    public static String getCertificateMD5Fingerprint() {
        return getCertificateFingerprint(ALGORITHM_MD5);
    }

    /**
     * Returns uppercase hex with no separators, 40 characters for SHA1 and 32 for MD5. Any failure
     * is logged and gives "".
     */
    private static String getCertificateFingerprint(String estimatedAlgorithm) {
        try {
            PackageInfo info = LibCore.getApplicationContext().getPackageManager()
                    .getPackageInfo(
                            LibCore.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);

            // Only the first signing certificate is used; further signatures are ignored.
            byte[] cert = info.signatures[0].toByteArray();
            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate c = (X509Certificate) cf.generateCertificate(input);
            MessageDigest md = MessageDigest.getInstance(estimatedAlgorithm);
            // The digest covers the whole encoded X.509 certificate, not only the key inside it.
            byte[] publicKey = md.digest(c.getEncoded());
            return ConvertUtils.toHexadecimal(publicKey);

        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("getCertificateSHA1Fingerprint: ", e1);
        } catch (CertificateException e) {
            Log.e("getCertificateSHA1Fingerprint: ", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e("getCertificateSHA1Fingerprint: ", e);
        } catch (Exception e) {
            Log.e("getCertificateSHA1Fingerprint: ", e);
        }
        return "";
    }

}
