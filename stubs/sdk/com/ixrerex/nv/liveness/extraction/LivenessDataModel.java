// Stand-in for the identity-verification SDK's
// com.ixrerex.nv.liveness.extraction.LivenessDataModel (the SDK is served by no registry): the
// stored result of a liveness session (face map, session id and frame files). It keeps its values.
package com.ixrerex.nv.liveness.extraction;

public class LivenessDataModel {

    private byte[] faceMap;
    private String sessionId;
    private String[] frames;

    public void setFaceMap(byte[] faceMap) {
        this.faceMap = faceMap;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setFrames(String[] frames) {
        this.frames = frames;
    }
}
