// Stand-in for the device-profiling SDK's native library facade
// com.dalsalio.TrustDefender.NativeGathererHelper (served by no registry). No native library is
// loaded: init answers false, so SecurityGatherer takes its "not loaded" paths; every other call
// answers a neutral value (null, an empty array, 0 or -1) and gathers nothing.
package com.dalsalio.TrustDefender;

import android.content.ContentResolver;
import android.content.Context;

public class NativeGathererHelper {

    public boolean init(String dataDir, boolean excludeString, boolean injectLibraryOnly) {
        return false;
    }

    public void finit() {
    }

    public void initPackageManager() {
    }

    public int cancel() {
        return -1;
    }

    public int waitUntilCancelled() {
        return -1;
    }

    public void setInfoLogging(int log) {
    }

    public int setConfig(String key, String value) {
        return -1;
    }

    public String getConfig(String key) {
        return null;
    }

    public String hashFile(String file, int hashType) {
        return null;
    }

    public String md5(String text) {
        return null;
    }

    public String sha1(byte[] data) {
        return null;
    }

    public String sha256(byte[] data) {
        return null;
    }

    public String xor(String text, String key) {
        return null;
    }

    public String urlEncode(String url) {
        return null;
    }

    public String[] getPackageInfo(String[] packageNames) {
        return null;
    }

    public void findPackages(String[] packageNames, int first, int second, int flags) {
    }

    public short[] findPermissions(String[] packageNames) {
        return null;
    }

    public String[] findPermissions(short[] permissionIds) {
        return null;
    }

    public long getAppTime(String packageName) {
        return 0;
    }

    public Object findRunningProcs(Context context, Class<?> type, int flags) {
        return null;
    }

    public Object findInstalledProcs(Context context, Class<?> type, int flags) {
        return null;
    }

    public Object findAllProcs(Context context, Class<?> type, int flags) {
        return null;
    }

    public String getConnections(Context context) {
        return null;
    }

    public Object getAddresses(Class<?> type) {
        return null;
    }

    public String[] getNetworkInfo() {
        return null;
    }

    public String[] checkURLs(String[] urls) {
        return null;
    }

    public int getSelinuxMode() {
        return -1;
    }

    public String getBinaryArch() {
        return null;
    }

    public int jniDetectedDebugStatus() {
        return -1;
    }

    public long getTamperCode(String code) {
        return 0;
    }

    public String getRandomString(int length) {
        return null;
    }

    public String[] getFontList(String data) {
        return null;
    }

    public byte[] sign(byte[] data, ContentResolver contentResolver) {
        return null;
    }

    public String validatePackage(String path) {
        return null;
    }

    public String[] attestStrongID(String appId, String conf, Context context, int flags) {
        return new String[0];
    }
}
