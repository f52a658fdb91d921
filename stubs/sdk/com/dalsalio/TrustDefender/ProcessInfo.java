// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.ProcessInfo (served by no
// registry): one process found by a scan; it keeps the values it is made with.
package com.dalsalio.TrustDefender;

public class ProcessInfo {

    public final String name;
    public final String path;
    public final short[] permissionIds;
    public final long time;
    public final int id;

    public ProcessInfo(String name, String path, short[] permissionIds, long time, int id) {
        this.name = name;
        this.path = path;
        this.permissionIds = permissionIds;
        this.time = time;
        this.id = id;
    }
}
