// Stand-in for the identity-verification SDK's upload model (the SDK is served by no registry):
// the parts of a verification by side, in order, and which of them have been scanned. The active
// part is the first one not scanned yet; a part handed in through replace() counts as scanned.
package com.ixrerex.nv.models;

import com.ixrerex.core.data.document.ScanSide;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadModel {

    private final LinkedHashMap<ScanSide, NVScanPartModel> parts = new LinkedHashMap<>();
    private final EnumSet<ScanSide> scanned = EnumSet.noneOf(ScanSide.class);

    public NVScanPartModel getActivePart() {
        for (Map.Entry<ScanSide, NVScanPartModel> part : parts.entrySet()) {
            if (!scanned.contains(part.getKey())) {
                return part.getValue();
            }
        }
        return null;
    }

    public void replace(ScanSide side, NVScanPartModel part) {
        parts.put(side, part);
        scanned.add(side);
    }

    public boolean allPartsScanned() {
        return scanned.containsAll(parts.keySet());
    }
}
