package com.dalsalio.TrustDefender;

import android.content.ContentResolver;
import android.content.Context;

import com.dalsalio.TrustDefender.Attestation.StrongIdResult;
import com.dalsalio.TrustDefender.NetworkInterfaces.NetworkAddress;
import com.dalsalio.TrustDefender.internal.DecoderHelper;
import com.dalsalio.TrustDefender.internal.StringCipher;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SecurityGatherer {
    private static final String logTag = DebugLog.getTag(SecurityGatherer.class);
    private final NativeGathererHelper helper;

    @Nullable
    public String[] lastPackages;
    public boolean nativeLoaded;
    public boolean hasLocalFiles;
    private final Lock nativeLock;
    public int counter;

    @Nullable
    private String[] cachedPackages = null;
    private long cacheTimeNanos = 0L;
    private boolean packageManagerReady = false;

    private static volatile SecurityGatherer instance;
    private static final Lock instanceLock = new ReentrantLock();
    public static final int SLOT_SIXTEEN = 16;
    public static final int SLOT_THIRTY_FIVE = 35;
    public static final int SLOT_EIGHT = 8;
    public static final int SLOT_TWO = 2;
    public static final int SLOT_THIRTY_TWO = 32;
    public static final int SLOT_THIRTY_NINE = 39;
    public static final int SLOT_ONE = 1;
    public static final int SLOT_ONE_B = 1;
    public static final int SLOT_TWO_B = 2;
    public static final int SLOT_FOUR_B = 4;
    public static final int SLOT_FIVE = 5;
    public static final int SLOT_FOUR = 4;
    public static final int SLOT_THREE = 3;
    public static final int SLOT_ZERO = 0;

    // Guard state that the checks spread through the methods read and overwrite.
    public static int predicateSeed;
    public static int predicateStep = 1;
    public static int predicateModulus = 2;
    public static int predicateExpected;

    static {
        predicateSeed = 46;
        if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
    }

    public static SecurityGatherer getInstance() {
        if (instance == null) {
            instanceLock.lock();
            try {
                if (instance == null) {
                    instance = new SecurityGatherer();
                    if ((predicateSeed + predicateStep) * predicateSeed % predicateModulus != predicateExpected) {
                        if ((predicateSeed + stepValue()) * predicateSeed % predicateModulus != predicateExpected) {
                            predicateSeed = 54;
                            predicateExpected = reseedValue();
                        }
                        predicateSeed = reseedValue();
                        predicateExpected = 78;
                    }
                }
            } finally {
                instanceLock.unlock();
            }
        }
        return instance;
    }

    public static int modulusValue() {
        return 2;
    }

    public static int stepValue() {
        return 1;
    }

    public static int expectedValue() {
        return 0;
    }

    public static int reseedValue() {
        return 61;
    }

    private SecurityGatherer() {
        lastPackages = new String[]{
                decodeString(StringCipher.decodeMethodName("", '\u00cf', '\u0001'), "", '\u00e5', '\u0001'),
                decodeString(StringCipher.decodeMethodName("", '\u00fb', '\u0003'), "", 'b', '\u0003')};
        hasLocalFiles = false;
        counter = 0;
        nativeLoaded = false;
        nativeLock = new ReentrantLock();
        helper = new NativeGathererHelper();
    }

    @Nullable
    private String[] getInstalledPackages(@Nonnull Context context) {
        if (this.cachedPackages != null && TimeUnit.SECONDS.convert(System.nanoTime() - this.cacheTimeNanos, TimeUnit.NANOSECONDS) < 60) {
            return this.cachedPackages;
        }
        DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", 'b', '\u0003'), "", '\u00f6', 'D', '\u0001'));
        long nanoTime = System.nanoTime();
        if ((predicateSeed + predicateStep) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = 66;
            predicateExpected = 94;
            if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
                predicateSeed = 31;
                predicateExpected = reseedValue();
            }
        }
        this.cacheTimeNanos = nanoTime;
        PermissionProbe.PermissionChecker permissionChecker = new PermissionProbe().new PermissionChecker(context);
        ArrayList<String> packageNames = permissionChecker.getPackageNames();
        DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", '\u00da', '\u0003'), "", 'z', '\u0005') + packageNames.size());
        this.cachedPackages = packageNames.toArray(new String[packageNames.size()]);
        return this.cachedPackages;
    }

    @Nullable
    public String hashFile(@Nullable String file, FileHasher.Options settings) throws InterruptedException {
        String hashFile = null;
        try {
            if (this.nativeLoaded && TextUtil.isNotEmpty(file)) {
                hashFile = this.helper.hashFile(file, settings.hashType);
            }
        } catch (Throwable th) {
            int seed = predicateSeed;
            if (seed * (predicateStep + seed) % predicateModulus != 0) {
                predicateSeed = 6;
                predicateExpected = 6;
            }
            if (seed * (predicateStep + seed) % predicateModulus != 0) {
                predicateSeed = 32;
                predicateExpected = reseedValue();
            }
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", 'Z', '\0'), "", 'u', '\0'), th);
        }
        if (Thread.interrupted()) {
            DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", '\u009d', '\u0003'), "", '\u00bb', '\u0005'));
            throw new InterruptedException();
        }
        return hashFile;
    }

    public void setInfoLogging(int log) {
        if (!this.nativeLoaded) {
            return;
        }
        if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        try {
            this.helper.setInfoLogging(log);
        } catch (Throwable e) {
            if ((reseedValue() + predicateStep) * reseedValue() % predicateModulus != predicateExpected) {
                predicateSeed = 65;
                predicateExpected = reseedValue();
            }
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u0010', '\u0003'), "", 'c', '\u00f7', '\u0002'), e);
        }
    }

    @Nullable
    public String getConnections(@Nonnull ScanRequest.Parameters request) {
        if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
            predicateSeed = reseedValue();
            predicateExpected = 26;
        }
        try {
            if (this.nativeLoaded) {
                return this.helper.getConnections(request.context);
            }
        } catch (Throwable th) {
            if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
                predicateSeed = reseedValue();
                predicateExpected = 34;
            }
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", 'c', '\u00f7', '\u0002'), "", '\u00dc', '\u0080', '\u0003'), th);
        }
        return null;
    }

    @Nullable
    public String urlEncode(@Nullable String url) {
        String urlEncode = null;
        try {
            if (!this.nativeLoaded || url == null) {
                return urlEncode;
            }
            urlEncode = this.helper.urlEncode(url);
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u0081', '\u0005'), "", 'M', '\u0004'), th);
            return urlEncode;
        }
        if ((predicateSeed + predicateStep) * predicateSeed % predicateModulus != predicateExpected) {
            if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != expectedValue()) {
                predicateSeed = reseedValue();
                predicateExpected = 86;
            }
            predicateSeed = 26;
            predicateExpected = reseedValue();
        }
        return urlEncode;
    }

    @Nullable
    public String[] getPackageInfo(String[] packageNames) {
        if (!this.nativeLoaded) {
            return null;
        }
        int guard = (reseedValue() + predicateStep) * reseedValue();
        if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = 61;
        }
        if (guard % predicateModulus != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        try {
            return this.helper.getPackageInfo(packageNames);
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", 'C', '\u0080', '\u0003'), "", '\u00d2', '\u0089', '\u0002'), th);
            return null;
        }
    }

    public boolean isReady() {
        boolean hasLocalFiles = this.hasLocalFiles;
        if ((predicateSeed + predicateStep) * predicateSeed % predicateModulus == expectedValue()) {
            return hasLocalFiles;
        }
        if (predicateSeed * (stepValue() + predicateSeed) % predicateModulus != 0) {
            predicateSeed = 92;
            predicateExpected = reseedValue();
        }
        predicateSeed = 95;
        predicateExpected = 51;
        return hasLocalFiles;
    }

    @Nullable
    public NetworkAddress[] getNetworkAddresses() {
        NetworkAddress[] networkAddressArr;
        NetworkAddress networkAddress;
        try {
            if (this.nativeLoaded) {
                return (NetworkAddress[]) this.helper.getAddresses(NetworkAddress.class);
            }
            if (!this.packageManagerReady) {
                return null;
            }
            networkAddressArr = new NetworkAddress[1];
            networkAddress = new NetworkAddress(getRandomString(1), getRandomString(1), InetAddress.getAllByName(""));
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00c3', '\u00ba', '\u0001'), "", '\u00e5', '\u00df', '\u0001'), th);
            return null;
        }
        if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        networkAddressArr[0] = networkAddress;
        if (predicateSeed * (stepValue() + predicateSeed) % predicateModulus != 0) {
            predicateSeed = 28;
            predicateExpected = reseedValue();
        }
        return networkAddressArr;
    }

    public int waitUntilCancelled() {
        try {
            if (this.nativeLoaded) {
                return this.helper.waitUntilCancelled();
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\b', '\u00d3', '\0'), "", '\u009d', '\u0003'), th);
        }
        if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
            predicateSeed = reseedValue();
            predicateExpected = 27;
            if (predicateSeed * (stepValue() + predicateSeed) % predicateModulus != 0) {
                predicateSeed = 43;
                predicateExpected = reseedValue();
            }
        }
        return -1;
    }

    @Nullable
    public SystemSecurity.SelinuxMode getSelinuxMode() throws InterruptedException {
        if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        SystemSecurity.SelinuxMode selinuxMode = null;
        try {
            if (this.nativeLoaded) {
                int mode = this.helper.getSelinuxMode();
                if (mode >= 0 && mode <= 4) {
                    selinuxMode = SystemSecurity.SelinuxMode.values()[mode];
                }
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u0012', '\u0002'), "", 'C', '\u0080', '\u0003'), th);
        }
        if (selinuxMode != null && predicateSeed * (stepValue() + predicateSeed) % predicateModulus != 0) {
            predicateSeed = 15;
            predicateExpected = 55;
        }
        if (Thread.interrupted()) {
            DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", '\u00dc', '\u0099', '\u0001'), "", '\u001d', '\u0001'));
            throw new InterruptedException();
        }
        return selinuxMode;
    }

    @Nullable
    public String md5Hash(@Nullable String text) {
        if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        String str = null;
        if (!this.nativeLoaded || text == null) {
            return str;
        }
        if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = 67;
            predicateExpected = reseedValue();
        }
        try {
            return this.helper.md5(text);
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", 'u', '\0'), "", '^', '\u0004'), th);
            return str;
        }
    }

    @Nullable
    public String getBinaryArch() {
        if (!this.nativeLoaded) {
            return null;
        }
        if ((predicateSeed + predicateStep) * predicateSeed % predicateModulus != predicateExpected) {
            if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != expectedValue()) {
                predicateSeed = 48;
                predicateExpected = 93;
            }
            predicateSeed = 97;
            predicateExpected = reseedValue();
        }
        try {
            return this.helper.getBinaryArch();
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00e1', '\u0005'), "", '\u00a1', '\u0007', '\u0003'), th);
            return null;
        }
    }

    @Nullable
    public String sha256Hash(@Nullable byte[] data) {
        if (!this.nativeLoaded || data == null) {
            return null;
        }
        if ((predicateSeed + predicateStep) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = 11;
        }
        if ((predicateStep + predicateSeed) * predicateSeed % modulusValue() != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        try {
            return this.helper.sha256(data);
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00b1', '\u0005'), "", '\u0081', '\u0005'), th);
            return null;
        }
    }

    public boolean loadNativeLibrary(String dataDir, boolean excludeString, boolean injectLibraryOnly) {
        if (this.nativeLoaded) {
            return true;
        }
        this.nativeLock.lock();
        try {
            if (this.nativeLoaded) {
                return this.nativeLoaded;
            }
            try {
                this.nativeLoaded = this.helper.init(dataDir, excludeString, injectLibraryOnly);
            } catch (UnsatisfiedLinkError e) {
                String message = decodeString(StringCipher.decodeMethodName("", '\u00e5', '\u0001'), "", '\u00da', '\u0003');
                int reseed = reseedValue();
                if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
                    predicateSeed = 0;
                    predicateExpected = reseedValue();
                }
                if (reseed * (predicateStep + reseed) % modulusValue() != 0) {
                    predicateSeed = reseedValue();
                    predicateExpected = reseedValue();
                }
                DebugLog.Always.e(logTag, message, e);
                this.nativeLoaded = false;
            } catch (Throwable th) {
                this.nativeLoaded = false;
            }
            boolean z = this.nativeLoaded;
            return z;
        } finally {
            this.nativeLock.unlock();
        }
    }

    @Nullable
    public ProcessInfo[] findRunningProcs(@Nonnull ScanRequest.Parameters request) throws InterruptedException {
        ProcessInfo[] processInfoArr;
        try {
            if (!this.nativeLoaded) {
                Random random = new Random();
                return this.packageManagerReady
                        ? new ProcessInfo[]{new ProcessInfo(getRandomString(1), getRandomString(1), new short[]{1}, random.nextLong(), random.nextInt())}
                        : null;
            }
            NativeGathererHelper nativeGathererHelper = this.helper;
            Context context = request.context;
            int flags = PermissionProbe.ProcessScan.Options.scanFlags;
            if ((reseedValue() + predicateStep) * reseedValue() % predicateModulus != predicateExpected) {
                predicateSeed = reseedValue();
                predicateExpected = 46;
            }
            processInfoArr = (ProcessInfo[]) nativeGathererHelper.findRunningProcs(context, ProcessInfo.class, flags);
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u008d', '\u0005'), "", '\u00c5', '\u0004'), th);
            if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
                predicateSeed = reseedValue();
                predicateExpected = reseedValue();
            }
            processInfoArr = null;
        }
        if (Thread.interrupted()) {
            DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", 'U', 'P', '\0'), "", '\\', '\u0004'));
            throw new InterruptedException();
        }
        return processInfoArr;
    }

    public int cancel() {
        try {
            if (this.nativeLoaded) {
                return this.helper.cancel();
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u000b', '\u0001'), "", 'Z', '\0'), th);
        }
        return -1;
    }

    @Nullable
    public ProcessInfo[] findInstalledProcs(ScanRequest.Parameters request) throws InterruptedException {
        ProcessInfo[] idxInstalled;
        try {
            idxInstalled = this.nativeLoaded
                    ? (ProcessInfo[]) this.helper.findInstalledProcs(request.context, ProcessInfo.class, PermissionProbe.ProcessScan.Options.scanFlags)
                    : null;
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00c5', '\u0004'), "", '\u00b1', '\0'), th);
            predicateSeed = reseedValue();
            predicateSeed = 39;
            predicateSeed = reseedValue();
            idxInstalled = null;
        }
        boolean interrupted = Thread.interrupted();
        if (predicateSeed * (stepValue() + predicateSeed) % predicateModulus != 0) {
            predicateSeed = 51;
            predicateExpected = reseedValue();
        }
        if (interrupted) {
            DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", '\\', '\u0004'), "", '\u00ba', '\u00e4', '\u0002'));
            throw new InterruptedException();
        }
        return idxInstalled;
    }

    @Nullable
    public short[] findPermissions(String[] packageNames) {
        if ((predicateSeed + stepValue()) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        try {
            if (this.nativeLoaded) {
                return this.helper.findPermissions(packageNames);
            }
        } catch (Throwable th) {
            if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
                predicateSeed = 32;
                predicateExpected = 38;
            }
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '9', '\u00f5', '\u0001'), "", '\u00fc', '\u0003'), th);
        }
        return null;
    }

    @Nullable
    public String xorStrings(@Nullable String string, @Nullable String string2) {
        String xor = null;
        try {
            if (!this.nativeLoaded || string2 == null || string == null) {
                return xor;
            }
            if (string2.length() <= 0) {
                return xor;
            }
            predicateSeed = 18;
            predicateSeed = 55;
            predicateSeed = 96;
            if (!string.isEmpty()) {
                xor = this.helper.xor(string, string2);
            }
            return xor;
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00fc', '\u0003'), "", 'K', '\0'), th);
            return xor;
        }
    }

    public long getTamperCode(String tamperCode) {
        if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        try {
            if (this.nativeLoaded) {
                return this.helper.getTamperCode(tamperCode);
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00e5', '\u00df', '\u0001'), "", ',', 'l', '\u0003'), th);
            return 0;
        }
        if (predicateSeed * (predicateStep + predicateSeed) % modulusValue() != 0) {
            predicateSeed = 43;
            predicateExpected = 31;
        }
        return 0;
    }

    public int setConfig(@Nullable String configKey, @Nullable String configValue) throws InterruptedException {
        if (predicateSeed * (stepValue() + predicateSeed) % modulusValue() != 0) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        int setConfig;
        try {
            setConfig = this.nativeLoaded && configKey != null && configValue != null
                    ? this.helper.setConfig(configKey, configValue)
                    : -1;
        } catch (Throwable th) {
            String message = decodeString(StringCipher.decodeMethodName("", '\u00fa', 'y', '\0'), "", '\u0096', '&', '\u0002');
            int reseed = reseedValue();
            if (reseed * (predicateStep + reseed) % predicateModulus != 0) {
                predicateSeed = 4;
                predicateExpected = 22;
            }
            DebugLog.e(logTag, message, th);
            setConfig = -1;
        }
        if (!Thread.interrupted()) {
            return setConfig;
        }
        DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", '^', '\u0004'), "", '\u00b1', '\u0005'));
        throw new InterruptedException();
    }

    @Nullable
    public String getConfig(@Nullable String configKey) {
        String str = null;
        try {
            if (this.nativeLoaded && configKey != null) {
                str = this.helper.getConfig(configKey);
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00bb', '\u0005'), "", '\u00fa', 'y', '\0'), th);
        }
        return str;
    }

    @Nullable
    public byte[] signPackage(byte[] files, ContentResolver contentResolver) {
        predicateSeed = reseedValue();
        predicateSeed = 81;
        predicateSeed = reseedValue();
        boolean loaded = this.nativeLoaded;
        if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = 80;
            predicateExpected = 29;
        }
        if (!loaded) {
            return null;
        }
        try {
            return this.helper.sign(files, contentResolver);
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00d2', '\u0089', '\u0002'), "", '\u00ef', '9', '\u0001'), th);
            return null;
        }
    }

    @Nullable
    public String[] getNetworkInfo() throws InterruptedException {
        if (predicateSeed * (stepValue() + predicateSeed) % modulusValue() != 0) {
            predicateSeed = reseedValue();
            predicateExpected = 85;
        }
        String[] networkInfo;
        try {
            networkInfo = this.nativeLoaded ? this.helper.getNetworkInfo() : null;
            if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
                predicateSeed = 17;
                predicateExpected = reseedValue();
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00a1', '\u0007', '\u0003'), "", '\u00dc', '\u0099', '\u0001'), th);
            networkInfo = null;
        }
        if (Thread.interrupted()) {
            DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", 'K', '\0'), "", '\u0012', '\u0002'));
            throw new InterruptedException();
        }
        return networkInfo;
    }

    public boolean isStarted() {
        predicateSeed = reseedValue();
        return this.nativeLoaded;
    }

    public void release() {
        int guard = (reseedValue() + predicateStep) * reseedValue() % modulusValue();
        int expected = predicateExpected;
        if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
            predicateSeed = reseedValue();
            predicateExpected = 12;
        }
        if (guard != expected) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        if (this.nativeLoaded) {
            this.helper.finit();
        }
        this.nativeLoaded = false;
        this.packageManagerReady = false;
    }

    public String validatePackage(String outputFilePath) {
        try {
            if (this.nativeLoaded) {
                return this.helper.validatePackage(outputFilePath);
            }
        } catch (Throwable th) {
            if ((predicateSeed + predicateStep) * predicateSeed % predicateModulus != predicateExpected) {
                predicateSeed = 67;
                predicateExpected = reseedValue();
            }
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u0011', '\u00a7', '\u0003'), "", '\u0010', '\u0003'), th);
        }
        return null;
    }

    @Nullable
    public String getRandomString(int length) {
        String str = null;
        try {
            if (this.nativeLoaded && length > 0) {
                str = this.helper.getRandomString(length);
            }
        } catch (Throwable th) {
            if ((predicateSeed + stepValue()) * predicateSeed % modulusValue() != expectedValue()) {
                if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
                    predicateSeed = 75;
                    predicateExpected = 85;
                }
                predicateSeed = reseedValue();
                predicateExpected = 98;
            }
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00a9', '.', '\u0001'), "", '\u00fc', 'S', '\u0002'), th);
        }
        return str;
    }

    @Nonnull
    public String getDebugStatus() {
        predicateSeed = reseedValue();
        predicateSeed = 54;
        int i;
        try {
            i = this.nativeLoaded ? this.helper.jniDetectedDebugStatus() : -1;
        } catch (Throwable th) {
            String message = decodeString(StringCipher.decodeMethodName("", '\u00ef', '9', '\u0001'), "", '\u00c3', '\u00ba', '\u0001');
            if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
                predicateSeed = 51;
                predicateExpected = reseedValue();
            }
            DebugLog.e(logTag, message, th);
            i = -1;
        }
        return -1 == i ? "" : String.valueOf(i > 0);
    }

    public long getAppTime(String packageName) {
        try {
            if (this.nativeLoaded) {
                return this.helper.getAppTime(packageName);
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00dc', '\u0080', '\u0003'), "", '\u00f0', '\u00f2', '\u0003'), th);
        }
        return 0;
    }

    @Nullable
    public String sha1Hash(@Nullable byte[] data) {
        if (!this.nativeLoaded) {
            return null;
        }
        if (predicateSeed * (stepValue() + predicateSeed) % predicateModulus != 0) {
            predicateSeed = 84;
            predicateExpected = 85;
        }
        if (data == null) {
            return null;
        }
        try {
            return this.helper.sha1(data);
        } catch (Throwable th) {
            String message = decodeString(StringCipher.decodeMethodName("", '\u0096', '&', '\u0002'), "", '\u00a9', '.', '\u0001');
            if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
                predicateSeed = 82;
                predicateExpected = 65;
            }
            DebugLog.e(logTag, message, th);
            return null;
        }
    }

    @Nullable
    public List<String> getFontList(@Nullable String data) throws InterruptedException {
        if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = 82;
            predicateExpected = reseedValue();
        }
        List<String> fonts = null;
        try {
            if (this.nativeLoaded && data != null) {
                String[] fontList = this.helper.getFontList(data);
                if (fontList != null) {
                    fonts = Arrays.asList(fontList);
                }
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", 'M', '\u0004'), "", '\u008d', '\u0005'), th);
        }
        if (Thread.interrupted()) {
            predicateSeed = 33;
            predicateSeed = reseedValue();
            DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", '\u00fc', 'S', '\u0002'), "", 'U', 'P', '\0'));
            throw new InterruptedException();
        }
        return fonts;
    }

    public boolean checkFilesDir(@Nonnull ScanRequest.Parameters request, boolean overridePackageName, boolean injectLibraryOnly) {
        String filesDir = request.context.getFilesDir().getAbsolutePath();
        String libraryDir = new PermissionProbe.DataDirectory(request).getPath();
        if (!loadNativeLibrary(filesDir, overridePackageName, injectLibraryOnly)) {
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, @Nonnull String name) {
                    return name.contains(decodeString(StringCipher.decodeMethodName("", ',', 'l', '\u0003'), "", '-', '\u0004'));
                }
            };
            if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
                predicateSeed = reseedValue();
                predicateExpected = reseedValue();
            }
            File file = new File(libraryDir);
            if ((reseedValue() + predicateStep) * reseedValue() % modulusValue() != predicateExpected) {
                predicateSeed = 94;
                predicateExpected = reseedValue();
            }
            String[] files = file.list(filter);
            if (files != null && files.length != 0) {
                this.hasLocalFiles = true;
            }
        }
        return this.nativeLoaded;
    }

    @Nullable
    public String[] findPermissionIds(short[] permissionIds) {
        if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
            predicateSeed = 47;
            predicateExpected = reseedValue();
        }
        try {
            if (this.nativeLoaded) {
                return this.helper.findPermissions(permissionIds);
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u0011', '\u0004'), "", '\u00e1', '\u0005'), th);
            return null;
        }
        if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        return null;
    }

    @Nullable
    public ProcessInfo[] findAllProcs(ScanRequest.Parameters request) throws InterruptedException {
        ProcessInfo[] allProcs;
        try {
            allProcs = this.nativeLoaded
                    ? (ProcessInfo[]) this.helper.findAllProcs(request.context, ProcessInfo.class, PermissionProbe.ProcessScan.Options.scanFlags)
                    : null;
        } catch (Throwable th) {
            if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != expectedValue()) {
                predicateSeed = reseedValue();
                predicateExpected = 77;
                if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
                    predicateSeed = 9;
                    predicateExpected = reseedValue();
                }
            }
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u00b1', '\0'), "", '9', '\u00f5', '\u0001'), th);
            allProcs = null;
        }
        if (Thread.interrupted()) {
            DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", '\u00ba', '\u00e4', '\u0002'), "", '\u0011', '\u0004'));
            throw new InterruptedException();
        }
        return allProcs;
    }

    @Nullable
    public StrongIdResult attestStrongId(String appId, String conf, ScanRequest.Parameters request) {
        try {
            if (!this.nativeLoaded) {
                return null;
            }
            if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
                predicateSeed = reseedValue();
                predicateExpected = 1;
            }
            NativeGathererHelper nativeGathererHelper = this.helper;
            Context context = request.context;
            int i = PermissionProbe.ProcessScan.Options.scanFlags;
            if (predicateSeed * (predicateStep + predicateSeed) % predicateModulus != 0) {
                predicateSeed = reseedValue();
                predicateExpected = reseedValue();
            }
            String[] attestStrongID = nativeGathererHelper.attestStrongID(appId, conf, context, i);
            StrongIdResult strongIdResult;
            if (attestStrongID.length == SLOT_ONE) {
                strongIdResult = new StrongIdResult();
                strongIdResult.error = attestStrongID[SLOT_ZERO];
            } else if (attestStrongID.length == SLOT_FIVE) {
                strongIdResult = new StrongIdResult();
                strongIdResult.attestation = attestStrongID[4];
                strongIdResult.id = attestStrongID[SLOT_ZERO];
                strongIdResult.signature = attestStrongID[SLOT_TWO];
                strongIdResult.key = attestStrongID[SLOT_ONE];
                strongIdResult.certificateChain = attestStrongID[SLOT_THREE];
                strongIdResult.error = null;
            } else {
                strongIdResult = null;
            }
            return strongIdResult;
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u001d', '\u0001'), "", '\u0011', '\u00a7', '\u0003'), th);
            return null;
        }
    }

    public void findPackages(@Nonnull ScanRequest.Parameters request, int i, int i2, int i3) throws InterruptedException {
        if ((predicateStep + predicateSeed) * predicateSeed % predicateModulus != predicateExpected) {
            predicateSeed = reseedValue();
            predicateExpected = reseedValue();
        }
        try {
            if (this.nativeLoaded) {
                String[] strArr = null;
                if (!this.packageManagerReady || (i & 16) != 0) {
                    strArr = getInstalledPackages(request.context);
                    this.lastPackages = strArr;
                }
                if (!this.packageManagerReady) {
                    this.helper.initPackageManager();
                    this.packageManagerReady = true;
                }
                this.helper.findPackages(strArr, i2, i3, i);
            }
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", 'z', '\u0005'), "", 'Q', '\u0003'), th);
        }
        if (Thread.interrupted()) {
            DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", '\u00f6', 'D', '\u0001'), "", '\u00cb', '\u0001'));
            throw new InterruptedException();
        }
    }

    @Nullable
    public String[] checkURLs(@Nullable String[] urls) throws InterruptedException {
        String[] strArr;
        try {
            StringBuilder builder = new StringBuilder();
            String prefix;
            if (this.nativeLoaded) {
                if (predicateSeed * (predicateSeed + predicateStep) % predicateModulus != 0) {
                    predicateSeed = reseedValue();
                    predicateExpected = 74;
                }
                prefix = decodeString(StringCipher.decodeMethodName("", 'Q', '\u0003'), "", '$', '\u00c0', '\u0001');
            } else {
                prefix = decodeString(StringCipher.decodeMethodName("", 'S', '\u00d6', '\u0003'), "", '\u0094', 's', '\u0003');
            }
            builder.append(prefix);
            String label = decodeString(StringCipher.decodeMethodName("", '\u00cb', '\u0001'), "", 'S', '\u00d6', '\u0003');
            DebugLog.i(logTag, builder.append(label).append(this.counter).toString());
            strArr = this.nativeLoaded && urls != null ? this.helper.checkURLs(urls) : null;
            predicateSeed = reseedValue();
        } catch (Throwable th) {
            DebugLog.e(logTag, decodeString(StringCipher.decodeMethodName("", '\u0094', 's', '\u0003'), "", '\u000b', '\u0001'), th);
            strArr = null;
        }
        if (Thread.interrupted()) {
            DebugLog.i(logTag, decodeString(StringCipher.decodeMethodName("", '$', '\u00c0', '\u0001'), "", '\b', '\u00d3', '\0'));
            throw new InterruptedException();
        }
        return strArr;
    }

    /**
     * Calls the decoder method named {@code methodName} on {@link DecoderHelper} with the text and keys
     * and returns the decoded string. Failures are rethrown unchanged.
     */
    private static String decodeString(String methodName, String text, char... keys) {
        Class<?>[] parameterTypes = new Class<?>[keys.length + 1];
        Object[] arguments = new Object[keys.length + 1];
        parameterTypes[0] = String.class;
        arguments[0] = text;
        for (int index = 0; index < keys.length; index++) {
            parameterTypes[index + 1] = char.class;
            arguments[index + 1] = keys[index];
        }
        try {
            Method method = DecoderHelper.class.getMethod(methodName, parameterTypes);
            try {
                return (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
