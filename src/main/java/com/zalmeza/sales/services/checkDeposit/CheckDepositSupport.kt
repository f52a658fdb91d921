package com.zalmeza.sales.services.checkDeposit

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/**
 * Whether the device's camera can capture a check on its own: auto-capture needs a back camera
 * that focuses continuously. Reading the camera characteristics may throw; the caller catches.
 */
class CheckDepositSupport(private val context: Context) {

    val isCameraSufficientForAutoCapture: Boolean
        get() {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            return manager.cameraIdList.any { id ->
                val characteristics = manager.getCameraCharacteristics(id)
                characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK &&
                        characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                            ?.contains(CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE) == true
            }
        }
}
