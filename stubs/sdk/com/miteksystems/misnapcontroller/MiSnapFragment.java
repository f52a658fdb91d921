// Stand-in for the check-capture SDK's capture screen com.miteksystems.misnapcontroller.MiSnapFragment
// (served by no registry). No camera is rebuilt: the fragment shows a surface, reads its settings
// as JSON from the activity's intent extra misnap.miteksystems.com.JobSettings, and talks over
// EventBus. A capture (after a short look in auto mode, or on CaptureCurrentFrameEvent in manual
// mode) draws a check on the spot and posts OnCapturedFrameEvent with a real JPEG of it, its four
// corners, the MIBI data (the settings and the result), the result code and the warnings.
package com.miteksystems.misnapcontroller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult;
import com.miteksystems.misnap.camera.CameraManager;
import com.miteksystems.misnap.events.CaptureCurrentFrameEvent;
import com.miteksystems.misnap.events.OnCapturedFrameEvent;
import com.miteksystems.misnap.events.OnStartedEvent;
import com.miteksystems.misnap.events.OnTorchStateEvent;
import com.miteksystems.misnap.events.SetCaptureModeEvent;
import com.miteksystems.misnap.events.ShutdownEvent;
import com.miteksystems.misnap.events.TorchStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MiSnapFragment extends Fragment {

    private static final String JOB_SETTINGS = "misnap.miteksystems.com.JobSettings";
    private static final int MANUAL_CAPTURE = 1;
    private static final int AUTO_CAPTURE = 2;
    private static final int TORCH_OFF = 0;
    private static final int TORCH_ON = 2;
    private static final int ALLOW_SCREENSHOTS = 1;
    private static final long AUTO_CAPTURE_DELAY_MS = 2000;
    private static final int JPEG_QUALITY = 90;
    private static final int IMAGE_WIDTH = 1600;
    private static final int IMAGE_HEIGHT = 720;

    protected CameraManager cameraMgr;
    private SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSONObject settings;
    private int captureMode;
    private int torchState;
    private boolean capturing;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        surfaceView = new SurfaceView(requireContext());
        root.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String json = requireActivity().getIntent().getStringExtra(JOB_SETTINGS);
        try {
            settings = new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Job settings are not JSON: " + json, e);
        }
        captureMode = settings.optInt("MiSnapCaptureMode", AUTO_CAPTURE);
        torchState = settings.optInt("MiSnapTorchMode") == TORCH_ON ? TORCH_ON : TORCH_OFF;
        if (settings.optInt("MiSnapAllowScreenshots") != ALLOW_SCREENSHOTS) {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        initializeController();
        capturing = true;
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new OnStartedEvent());
        if (captureMode == AUTO_CAPTURE) {
            scheduleAutoCapture();
        }
    }

    public void initializeController() {
        cameraMgr = new CameraManager(surfaceView);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(CaptureCurrentFrameEvent event) {
        if (capturing && captureMode == MANUAL_CAPTURE) {
            capture("SuccessStillCamera");
        }
    }

    @Subscribe
    public void onEvent(SetCaptureModeEvent event) {
        captureMode = event.mode;
        handler.removeCallbacksAndMessages(null);
        if (capturing && captureMode == AUTO_CAPTURE) {
            scheduleAutoCapture();
        }
    }

    @Subscribe
    public void onEvent(ShutdownEvent event) {
        capturing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onEvent(TorchStateEvent event) {
        if ("SET".equals(event.function)) {
            // A SET only records the state here and no light is switched, unlike the SDK's
            // fragment, which turns the camera's torch on or off.
            torchState = event.on ? TORCH_ON : TORCH_OFF;
        }
        EventBus.getDefault().post(new OnTorchStateEvent(event.function, torchState));
    }

    /** Auto mode looks at the preview for a while; the drawn check passes every frame check. */
    private void scheduleAutoCapture() {
        handler.postDelayed(() -> {
            EventBus.getDefault().post(new MiSnapAnalyzerResult(0, Collections.emptyList()));
            capture("SuccessVideo");
        }, AUTO_CAPTURE_DELAY_MS);
    }

    private void capture(String resultCode) {
        capturing = false;
        handler.removeCallbacksAndMessages(null);

        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Rect check = new Rect(IMAGE_WIDTH / 10, IMAGE_HEIGHT / 10, IMAGE_WIDTH * 9 / 10, IMAGE_HEIGHT * 9 / 10);
        Paint paper = new Paint();
        paper.setColor(Color.WHITE);
        canvas.drawRect(check, paper);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpeg);
        bitmap.recycle();

        ArrayList<Point> corners = new ArrayList<>(Arrays.asList(
                new Point(check.left, check.top), new Point(check.right, check.top),
                new Point(check.right, check.bottom), new Point(check.left, check.bottom)));
        String mibiData;
        try {
            mibiData = new JSONObject(settings.toString())
                    .put("ResultCode", resultCode)
                    .put("ImageWidth", IMAGE_WIDTH)
                    .put("ImageHeight", IMAGE_HEIGHT)
                    .put("TorchState", torchState)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        Intent result = new Intent();
        result.putExtra("com.miteksystems.misnap.PICTURE", jpeg.toByteArray());
        result.putParcelableArrayListExtra("com.miteksystems.misnap.FourCorners", corners);
        result.putExtra("com.miteksystems.misnap.MIBI_DATA", mibiData);
        result.putExtra("com.miteksystems.misnap.ResultCode", resultCode);
        result.putExtra("com.miteksystems.misnap.QUALITY", JPEG_QUALITY);
        result.putStringArrayListExtra("MiSnapResultWarnings", new ArrayList<>());
        EventBus.getDefault().post(new OnCapturedFrameEvent(result));
    }
}
