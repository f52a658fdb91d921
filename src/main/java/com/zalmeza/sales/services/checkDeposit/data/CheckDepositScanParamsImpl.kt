/*
 * Holds the settings for one check-image scan and serializes them into a JSON string for the
 * scanner. Values come from field defaults, from the capture/torch/region constructor, or from a
 * JSON payload, which may arrive directly or as a web-view post message's data and must name a
 * region. The inner Properties object reads checkSide and captureMode at each call, so the
 * analytics events it returns follow later changes to those fields. toJsonString snapshots every
 * field when called, so checkSide and the other fields should be assigned first.
 */
package com.zalmeza.sales.services.checkDeposit.data

import com.zalmeza.sales.services.amplitude.AmplitudeNativeEvent
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress
import com.zalmeza.sales.services.checkDeposit.interfaces.CheckDepositScanParams
import com.zalmeza.sales.ui.ssoWebView.SSOWebViewMessageHandler
import org.json.JSONException
import org.json.JSONObject

open class CheckDepositScanParamsImpl :
    CheckDepositScanParams {
    companion object {
        val TAG: String = CheckDepositScanParamsImpl::class.java.name
        val TORCH_MODE = "torchMode"
        val GEO_REGION = "geoRegion"

        val AMP_PROP_DEPOSIT_TYPE_VALUE = "check"
        val AMP_PROP_AUTO_CAPTURE_MODE_VALUE = "auto"
        val AMP_PROP_MANUAL_CAPTURE_MODE_VALUE = "manual"
    }

    /**
     * Being an inner class, it reads the enclosing instance's current checkSide and captureMode on
     * every call; any side other than FRONT yields the BACK events.
     */
    inner class Properties {
        fun getDepositType(): String {
            return AMP_PROP_DEPOSIT_TYPE_VALUE
        }

        fun getNativeEventSeen(): AmplitudeNativeEvent {
            return if (checkSide == CheckScanProgress.CheckSide.FRONT) {
                AmplitudeNativeEvent.CHECK_DEPOSIT_FRONT_SEEN
            } else {
                AmplitudeNativeEvent.CHECK_DEPOSIT_BACK_SEEN
            }
        }

        fun getNativeEventSubmitted(): AmplitudeNativeEvent {
            return if (checkSide == CheckScanProgress.CheckSide.FRONT) {
                AmplitudeNativeEvent.CHECK_DEPOSIT_FRONT_CAPTURE_SUBMITTED
            } else {
                AmplitudeNativeEvent.CHECK_DEPOSIT_BACK_CAPTURE_SUBMITTED
            }
        }

        fun getNativeEventSucceeded(): AmplitudeNativeEvent {
            return if (checkSide == CheckScanProgress.CheckSide.FRONT) {
                AmplitudeNativeEvent.CHECK_DEPOSIT_FRONT_CAPTURE_SUCCEEDED
            } else {
                AmplitudeNativeEvent.CHECK_DEPOSIT_BACK_CAPTURE_SUCCEEDED
            }
        }

        fun getCaptureMode(): String {
            // Only AUTO_CAPTURE reports "auto"; every other capture mode reports "manual".
            return if (captureMode == CheckDepositConstants.CaptureModeType.AUTO_CAPTURE) AMP_PROP_AUTO_CAPTURE_MODE_VALUE
            else AMP_PROP_MANUAL_CAPTURE_MODE_VALUE
        }
    }

    /**
     * A single Properties object per params instance, created at construction and handed out by
     * geProperties.
     */
    private val properties: Properties = Properties()

    override var captureMode: CheckDepositConstants.CaptureModeType =
        CheckDepositConstants.CaptureModeType.AUTO_CAPTURE

    override var torchMode: CheckDepositConstants.TorchModeType = CheckDepositConstants.TorchModeType.TORCH_AUTO

    override var captureSecurity: CheckDepositConstants.CaptureSecurity =
        CheckDepositConstants.CaptureSecurity.FORBID_SCREEN_SHOTS

    override var checkSide: CheckScanProgress.CheckSide = CheckScanProgress.CheckSide.FRONT

    override var geoRegion: CheckDepositConstants.GeoRegion = CheckDepositConstants.GeoRegion.USA

    /**
     * Like captureSecurity and checkSide, these three fields are set by no constructor, so they
     * keep their defaults unless assigned afterwards; toJsonString writes them all.
     */
    var fourCornerConfidence: CheckDepositConstants.FourCornerConfidence =
        CheckDepositConstants.FourCornerConfidence.NONE
    var focusMode: Int = 3
    var trackGlare: Int = CheckDepositConstants.TRACK_GLARE_ENABLED

    /**
     * Sets only capture mode, torch mode and region; every other field keeps its default.
     */
    constructor(
        captureType: CheckDepositConstants.CaptureModeType,
        torchType: CheckDepositConstants.TorchModeType,
        region: CheckDepositConstants.GeoRegion,
    ) {
        captureMode = captureType
        torchMode = torchType
        geoRegion = region
    }

    constructor(jsonObject: JSONObject) {
        // A missing key yields the empty string, which fails the check below and throws. For
        // example, {"geoRegion":"usa"} passes, while {"geoRegion":"EU"} throws JSONException.
        val x = jsonObject.optString(GEO_REGION, "")
        // only the USA and INTERNATIONAL regions are accepted, case-insensitively
        if (x.lowercase() != CheckDepositConstants.GeoRegion.USA.name.lowercase() &&
            x.lowercase() != CheckDepositConstants.GeoRegion.INTERNATIONAL.name.lowercase()
        ) {
            throw JSONException("Illegal value for key: $GEO_REGION")
        }
        // The raw string, not the lowercased copy, is passed to convert.
        geoRegion = CheckDepositConstants.GeoRegion.convert(x)
        // Torch mode is optional: when the key is absent, optString returns null and torchMode
        // stays TORCH_AUTO.
        jsonObject.optString(TORCH_MODE, null)?.let { torchModeValue ->
            torchMode = CheckDepositConstants.TorchModeType.convert(torchModeValue)
        }
    }

    /**
     * JSONObject(String) throws JSONException on malformed data, so a bad message fails the same
     * way a missing region does.
     */
    constructor(postMessage: SSOWebViewMessageHandler.PostMessage) : this(JSONObject(postMessage.data))

    override fun geProperties(): Properties {
        return properties
    }

    /**
     * Builds a new JSONObject on each call from the enums' value fields and the two ints; the
     * glare key comes from a constant, while the other keys are literals.
     */
    override fun toJsonString(): String = JSONObject().apply {
        put("MiSnapCaptureMode", captureMode.value)
        put("config.geo", geoRegion.value)
        put("MiSnapTorchMode", torchMode.value)
        put("MiSnapDocumentType", checkSide.value)
        put("MiSnapCornerConfidence", fourCornerConfidence.value)
        put("MiSnapFocusMode", focusMode)
        put("MiSnapAllowScreenshots", captureSecurity.value)
        put(CheckDepositConstants.MiSnapTrackGlare, trackGlare)
    }.toString()
}
