package com.zalmeza.sales.services.checkDeposit.data

import java.util.Locale

class CheckDepositConstants {

    // Possible regions when parsing MICR
    enum class GeoRegion(val value: Int) {
        USA(0),
        INTERNATIONAL(1);

        companion object {
            /**
             * Matches on the numeric value, and any unmatched value such as 5 falls back to USA.
             */
            fun convert(value: Int): GeoRegion {
                for (item in GeoRegion.values()) {
                    if (item.value == value) return item
                }
                return USA
            }

            /**
             * Name matching ignores case, so "usa" or "International" both resolve. Unmatched
             * names fall back to USA.
             */
            fun convert(region: String): GeoRegion {
                for (item in GeoRegion.values()) {
                    if (item.name.lowercase(Locale.getDefault()) == region.lowercase(Locale.getDefault())) return item
                }
                return USA
            }
        }
    }

    enum class CaptureSecurity(val value: Int) {
        FORBID_SCREEN_SHOTS(0),
        ALLOW_SCREEN_SHOTS(1);
    }

    enum class TorchModeType(val value: Int) {
        /**
         * TORCH_HIDE and TORCH_OFF share value 0, so convert(0) always returns TORCH_HIDE, the
         * first one declared.
         */
        TORCH_HIDE(0), TORCH_OFF(0), TORCH_AUTO(1), TORCH_ON(2);

        companion object {
            /**
             * Lookup by value. An unmatched value returns TORCH_AUTO instead of failing.
             */
            fun convert(value: Int): TorchModeType {
                for (item in TorchModeType.values()) {
                    if (item.value == value) return item
                }
                return TORCH_AUTO
            }

            /**
             * Name matching ignores case, so "torch_off" yields TORCH_OFF, the only conversion
             * that does. Unmatched names return TORCH_AUTO.
             */
            fun convert(mode: String): TorchModeType {
                for (item in TorchModeType.values()) {
                    if (item.name.lowercase(Locale.getDefault()) == mode.lowercase(Locale.getDefault())) return item
                }
                return TORCH_AUTO
            }
        }
    }

    enum class CaptureModeType(val value: Int) {
        MANUAL_CAPTURE(1),
        AUTO_CAPTURE(2)
    }

    /**
     * Values rise with declaration order on a 0 to 1000 scale, with DEFAULT at 600 between MID and
     * HIGH.
     */
    enum class FourCornerConfidence(val value: Int) {
        NONE(0),
        LOW(250),
        MID(500),
        DEFAULT(600),
        HIGH(750),
        MAX(1000)
    }

    /**
     * Only FRAME_CHECKS_PASSED (0) is success. ANALYZING_FRAME (3) means the frame is not
     * finished, not that it failed.
     */
    enum class CaptureResultError(val code: Int) {
        FRAME_CHECKS_PASSED(0),      /*!< MiSnap has finished checking the frame (success!) */
        FRAME_CHECKS_FAILED(1),      /*!< MiSnap has finished checking the frame and one or more checks have failed */
        NOT_INITIALIZED(2),        /*!< MiSnap has not been initialized */
        ANALYZING_FRAME(3),        /*!< MiSnap is not yet done checking the given frame */
        MANUAL_CAPUTRE(4)  /*!< MiSnap does not do any analysis when using manual capture */
    }

    companion object {
        /**
         * Holds the simple class name, "CheckDepositConstants".
         */
        val TAG: String? = CheckDepositConstants::class.simpleName

        /**
         * This key allows the detection of glare to be enabled or disabled.
         */
        val MiSnapTrackGlare: String = "MiSnapTrackGlare"

        /**
         * If parameters contain value of this type for "MiSnapTrackGlare" key, MiSnap glare detection feature will be disabled.
         *
         * @deprecated In future MiSnap releases, the MiSnapTrackGlare parameter will transition to boolean instead of int to better reflect its function
         */
        @Deprecated("In future MiSnap releases, the MiSnapTrackGlare parameter will transition to boolean instead of int to better reflect its function")
        val TRACK_GLARE_DISABLED: Int = 0

        /**
         * If parameters contain value of this type for "MiSnapTrackGlare" key, MiSnap glare detection feature will be enabled.
         *
         * @deprecated In future MiSnap releases, the MiSnapTrackGlare parameter will transition to boolean instead of int to better reflect its function
         */
        @Deprecated("In future MiSnap releases, the MiSnapTrackGlare parameter will transition to boolean instead of int to better reflect its function")
        val TRACK_GLARE_ENABLED: Int = 1

        /**
         * Value of the [MiSnapTrackGlare] parameter that enables glare detection by default.
         */
        val TRACK_GLARE_DEFAULT: Int = TRACK_GLARE_ENABLED
    }
}
