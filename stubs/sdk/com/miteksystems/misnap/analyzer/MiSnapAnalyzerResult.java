// Stand-in for the check-capture SDK's MiSnapAnalyzerResult: the outcome of the checks run on one
// preview frame, posted on EventBus while auto capture looks for a check.
package com.miteksystems.misnap.analyzer;

import java.util.List;

public class MiSnapAnalyzerResult {

    public enum FrameChecks {
        WRONG_DOCUMENT,
        ROTATION_ANGLE,
        MIN_BRIGHTNESS,
        MAX_BRIGHTNESS,
        MAX_SKEW_ANGLE,
        HORIZONTAL_MINFILL,
        MIN_PADDING,
        BUSY_BACKGROUND,
        LOW_CONTRAST,
        SHARPNESS,
        GLARE,
        FOUR_CORNER_CONFIDENCE,
        BAD_ORIENTATION
    }

    private final int errorCode;
    private final List<FrameChecks> frameChecksFailed;

    /** errorCode 0 when every check passed, 1 when some failed (they are listed). */
    public MiSnapAnalyzerResult(int errorCode, List<FrameChecks> frameChecksFailed) {
        this.errorCode = errorCode;
        this.frameChecksFailed = frameChecksFailed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<FrameChecks> getFrameChecksFailed() {
        return frameChecksFailed;
    }

    public boolean getCheckPassed(FrameChecks check) {
        return !frameChecksFailed.contains(check);
    }
}
