/*
 * Builds the localized text for the check capture overlay: a title for the front or back of the
 * check, and a list that pairs each MiSnap frame check with its message. All strings are read once
 * in the constructor from the given Resources. Later locale changes do not reach an existing
 * instance.
 */
package com.zalmeza.sales.ui.checkDeposit.overlay

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult.FrameChecks
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult.FrameChecks.*
import com.zalmeza.sales.R
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress
import com.zalmeza.sales.services.checkDeposit.CheckScanProgress.CheckSide.FRONT

class CheckDepositResources(resources: Resources, checkSide: CheckScanProgress.CheckSide) {
    val checkSideTitle: String
    /**
     * Holds thirteen entries in a fixed order: WRONG_DOCUMENT first, with side-specific text, then
     * the same twelve checks for either side.
     */
    val frameCheckList = mutableListOf<FrameCheckResource>()
    @DrawableRes val successResourceId = R.drawable.ani_checkmark

    init {
        // Any side other than FRONT takes the else branch and gets the back-of-check texts.
        if (checkSide == FRONT) {
            frameCheckList.add(FrameCheckResource(WRONG_DOCUMENT, resources.getString(R.string.frame_check_wrong_document_front)))
            // Joins two separate strings with one space, so the word order is set here rather than
            // by each translation.
            checkSideTitle = resources.getString(R.string.front_of) + " " + resources.getString(R.string.check)
        } else {
            frameCheckList.add(FrameCheckResource(WRONG_DOCUMENT, resources.getString(R.string.frame_check_wrong_document_back)))
            checkSideTitle = resources.getString(R.string.back_of) + " " + resources.getString(R.string.check)
        }

        // These twelve entries and their order are the same for both sides.
        frameCheckList.add(FrameCheckResource(ROTATION_ANGLE, resources.getString(R.string.frame_check_rotation_angle)))
        frameCheckList.add(FrameCheckResource(MIN_BRIGHTNESS, resources.getString(R.string.frame_check_min_brightness)))
        frameCheckList.add(FrameCheckResource(MAX_BRIGHTNESS, resources.getString(R.string.frame_check_max_brightness)))
        frameCheckList.add(FrameCheckResource(MAX_SKEW_ANGLE, resources.getString(R.string.frame_check_max_skew_angle)))
        frameCheckList.add(FrameCheckResource(HORIZONTAL_MINFILL, resources.getString(R.string.frame_check_horizontal_minfill)))
        frameCheckList.add(FrameCheckResource(MIN_PADDING, resources.getString(R.string.frame_check_min_padding)))
        frameCheckList.add(FrameCheckResource(BUSY_BACKGROUND, resources.getString(R.string.frame_check_busy_background)))
        frameCheckList.add(FrameCheckResource(LOW_CONTRAST, resources.getString(R.string.frame_check_low_contrast)))
        frameCheckList.add(FrameCheckResource(SHARPNESS, resources.getString(R.string.frame_check_sharpness)))
        frameCheckList.add(FrameCheckResource(GLARE, resources.getString(R.string.frame_check_glare)))
        frameCheckList.add(FrameCheckResource(FOUR_CORNER_CONFIDENCE, resources.getString(R.string.frame_check_four_corner)))
        frameCheckList.add(FrameCheckResource(BAD_ORIENTATION, resources.getString(R.string.frame_check_bad_orientation)))
    }

    /**
     * Pairs a frame check with its message. As a data class, it compares both fields for equality.
     */
    data class FrameCheckResource(
        val frameCheck: FrameChecks,
        val text: String
    )
}
