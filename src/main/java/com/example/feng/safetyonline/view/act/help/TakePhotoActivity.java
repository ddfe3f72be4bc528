/*
 * Runs a camera preview on a SurfaceView so the user can take one photo for an event and upload
 * it. The same button first captures a photo, which is rotated, saved as a JPEG in a cache file
 * and shown as a preview, and on the next tap uploads that file with the event id before
 * finishing. The saved path goes from the picture callback to the Handler, and an empty imgPath
 * means capture mode while a non-empty one means submit mode. isAllowSubmit blocks repeated taps
 * while a capture or upload is running. The camera opens when the surface is created and is
 * released when the surface is destroyed, when the camera is flipped, or when the activity is
 * destroyed.
 */
package com.example.feng.safetyonline.view.act.help;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.utils.CacheUtils;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 拍照界面
 */
public class TakePhotoActivity extends BaseActivity {
    //==摄像头类型
    private boolean mCameraOverturn = false;
    //==是否允许提交
    private boolean isAllowSubmit = false;

    /**
     * Read from the launching intent's "eventId" extra and sent as the eventId field of the
     * upload.
     */
    private String mEventId;
    /**
     * Passes the saved file path from the picture callback to rotateCompressImg through a
     * TAKE_IMAGE_CODE message.
     */
    private Handler mHandler;
    private SufaceListener mSufaceListener;
    public static int TAKE_IMAGE_CODE = 1001;
    public static int POI_LIST_RESULT_TAG = 1020;
    public static String POI_LIST_TAG = "poi_list_tag";

    private HelpModel mHelpModel;

    @BindView(R.id.act_take_photo_btn)
    ImageView mImgTakePhoto;
    @BindView(R.id.act_take_photo_overturn)
    ImageView mIvOverTurn;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_take_photo_sur)
    SurfaceView mSurface;
    @BindView(R.id.act_take_retake_tv)
    TextView mTvReTake;
    @BindView(R.id.iv_imagePreview)
    ImageView mIvImagePreview;
    /**
     * An empty value puts the main button in capture mode. A path puts it in submit mode, and
     * reTakePhoto sets it back to empty.
     */
    private String imgPath = "";

    @Override
    protected void initView() {
        mTvTitle.setText("拍照");
        mHelpModel = new HelpModel(this);
        initCameraView();

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mImgTakePhoto.setOnClickListener(this);
        mTvReTake.setOnClickListener(this);
        mIvOverTurn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mEventId = getIntent().getStringExtra("eventId");
        initHandler();
    }

    /**
     * For the main button, the mode depends on imgPath. Example: the first tap sees imgPath "" and
     * a false flag, so it sets the flag and calls takePhoto. The callback clears the flag and
     * posts the path. The next tap sees a path and a false flag and calls submit. The flag stays
     * set after submit, so later taps only log.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_take_photo_overturn:
                overturnCamera();
                break;
            case R.id.act_take_photo_btn:
                if (!TextUtils.isEmpty(imgPath)) {
                    if (!isAllowSubmit) {
                        isAllowSubmit = true;
                        submit();
                    } else {
                        Log.i(TAG, "重复按提交了");
                    }
                } else {
                    if (!isAllowSubmit) {
                        isAllowSubmit = true;
                        takePhoto();
                    } else {
                        Log.i(TAG, "图片重复按提交了");
                    }
                }
                break;
            case R.id.act_take_retake_tv:
                reTakePhoto();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_takephoto;
    }


    /**
     * ========================================================
     * ============================拍照======================================
     */
    private void initHandler() {
        // A Handler built without a Looper binds to the Looper of the thread that calls initData.
        // handleMessage therefore runs on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == TAKE_IMAGE_CODE) {
                    // msg.obj holds the path string put into the message by takePhoto once the
                    // JPEG exists on disk.
                    imgPath = msg.obj.toString();
                    rotateCompressImg(imgPath); //显示拍好的图片
                }
            }
        };
    }


    /**
     * The file was already rotated and compressed in takePhoto. This method only decodes the file
     * for preview, shows the retake link and switches the button icon to the submit state.
     */
    private void rotateCompressImg(String imgPath) {
        Bitmap bitmap = BitmapFactory
        .decodeFile(imgPath);
        mIvImagePreview.setImageBitmap(bitmap);
        mTvReTake.setVisibility(View.VISIBLE);
        mIvImagePreview.setVisibility(View.VISIBLE);
        mImgTakePhoto.setImageResource(R.drawable.ic_compelet);
    }

    /**
     * Sends a multipart request with the event id and the saved JPEG. The activity finishes
     * whenever the model invokes the callback, and the callback does not check the response.
     */
    private void submit() {
        HttpParams params = new HttpParams();
        params.put("eventId", mEventId);
        params.put("file", new File(imgPath));
        mHelpModel.upDataPhoto(params, new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int what) {
                super.callback(t, what);
                finish();

            }
        });
    }

    /**
     * ========================================================
     * ============================相机操作======================================
     */

    private Camera mCamera = null;


    private void initCameraView() {
        // Older platform versions require a push-buffer surface for camera preview. Newer versions
        // ignore this call and set it themselves.
        mSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSufaceListener = new SufaceListener();
        mSurface.getHolder().addCallback(mSufaceListener);
    }

    /**
     * Set to true after a preview starts. It is read only by cancelTake, to decide whether
     * stopPreview is needed before release.
     */
    private boolean previewrunning = true;

    private final class SufaceListener implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The camera is opened only once the surface exists, because setPreviewDisplay in
            // initCamera needs a live holder.
            initCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The surface goes away when the screen is hidden; surfaceCreated reopens the camera.
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }


    /**
     * Any camera already held is released first, because the same camera cannot be opened twice.
     * If opening throws, mCamera stays null, so the null check below shows a toast and skips
     * setup.
     */
    private void initCamera() {
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            if (mCameraOverturn) {
                mCamera = Camera.open(1);//打开前置摄像头
            } else {
                mCamera = Camera.open(0);//打开后置摄像头
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("=========Exception  Camera.open--");
        }

        if (mCamera == null) {
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        //==获取预览size
        List<Camera.Size> previewSizeList = params.getSupportedPreviewSizes();
        // Takes the middle entry of the supported list. Example: 7 sizes gives index 3, 2 sizes
        // gives index 1, and 1 size gives index 0. The same rule is used for picture sizes below.
        Camera.Size previewSize = previewSizeList.get(previewSizeList.size() >= 2 ? previewSizeList.size() / 2 : 0);
        //==获取拍照size
        List<Camera.Size> photoSizeList = params.getSupportedPictureSizes();
        Camera.Size photoSize = photoSizeList.get(photoSizeList.size() >= 2 ? photoSizeList.size() / 2 : 0);
        params.setPreviewSize(previewSize.width, previewSize.height);
        params.setPictureSize(photoSize.width, photoSize.height);
        mCamera.setParameters(params);
        // This only rotates the on-screen preview. The JPEG bytes are not affected, so takePhoto
        // rotates the decoded bitmap itself.
        mCamera.setDisplayOrientation(90);// 使拍照角度正确
        try {
            mCamera.setPreviewDisplay(mSurface.getHolder());
            mCamera.startPreview();
            previewrunning = true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("=========Exception  setPreviewDisplay--");
            // When the preview cannot start, the camera is released and the surface callback is
            // removed. The camera then stays closed until the activity is recreated.
            cancelTake();
        }

    }

    //拍摄图片
    private void takePhoto() {
        // Clearing the flag here lets the next tap try again instead of being treated as a
        // repeated press.
        if (mCamera == null) {
            isAllowSubmit = false;
            return;
        }
        // The flip control is hidden during capture and preview, and reTakePhoto shows it again.
        mIvOverTurn.setVisibility(View.INVISIBLE);
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    File file = CacheUtils.getImageCacheFile(TakePhotoActivity.this);
                    try {
                        Bitmap adjustBitmap; //旋转bitmap
                        if (mCameraOverturn) {//是否是前置摄像头也就是旋转角度
                            Matrix m = new Matrix();
                            m.reset();
                            // For the front camera the bitmap is rotated 270 degrees and then
                            // mirrored horizontally, so the saved photo matches the upright,
                            // mirrored preview.
                            m.postRotate(270);
                            m.postScale(-1, 1); //镜像水平翻转
                            adjustBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

                        } else {
                            Matrix m = new Matrix();
                            m.reset();
                            // A 90-degree turn matches the setDisplayOrientation(90) used for the
                            // back camera's preview.
                            m.postRotate(90);
                            adjustBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // JPEG quality 60 trades detail for a smaller upload. The stream is
                            // closed in finally, even if compress or flush fails.
                            adjustBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);  //压缩图片
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        System.out.println("========图片保存完毕");
                        // Stopping the preview freezes the view behind the photo preview. Only
                        // reTakePhoto starts it again.
                        mCamera.stopPreview();
                        // The flag is cleared before the path is posted, so the tap that follows
                        // in submit mode is not taken as a repeat.
                        isAllowSubmit = false;
                        if (file.exists()) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = TAKE_IMAGE_CODE;
                            msg.obj = file.getPath();
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Both failure paths reset the flag, show a toast and call reTakePhoto,
                        // which restarts the preview and puts the controls back in capture mode.
                        isAllowSubmit = false;
                        e.printStackTrace();
                        Toast.makeText(TakePhotoActivity.this, "照片保存失败,请重试", Toast.LENGTH_SHORT).show();
                        reTakePhoto();
                    }
                } catch (Exception e) {
                    System.out.println("========拍照失败....");
                    isAllowSubmit = false;
                    Toast.makeText(TakePhotoActivity.this, "拍照失败,请重试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    reTakePhoto();
                }
            }

        });

    }


    //切换前后置摄像头
    private void overturnCamera() {
        // Flips between camera index 1 and index 0. The camera is released here and then reopened
        // by initCamera with the new index.
        mCameraOverturn = mCameraOverturn ? false : true;
        if (mCamera != null) {
            mCamera.stopPreview();
            //==一定要关闭
            mCamera.release();
            mCamera = null; //close camera
        }
        initCamera();
    }

    /**
     * The saved photo is deleted and the preview restarts on the same holder. Clearing imgPath
     * returns the main button to capture mode. The view changes are posted to the UI thread
     * because this method is also called from the picture callback.
     */
    private void reTakePhoto() {
        try {
            File file = new File(imgPath);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("==========", "deleteFile error");
        }
        try {
            mCamera.setPreviewDisplay(mSurface.getHolder());
            mCamera.startPreview();       //开始预览
        } catch (Exception e) {
            e.printStackTrace();
        }
        imgPath = "";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvImagePreview.setVisibility(View.GONE);
                mTvReTake.setVisibility(View.GONE);
                mIvOverTurn.setVisibility(View.VISIBLE);
                mImgTakePhoto.setImageResource(R.drawable.ic_camera_bt);
            }
        });
    }

    /**
     * 关闭摄像头
     */
    private void cancelTake() {
        // Does nothing when no camera is open. Removing the surface callback stops surfaceCreated
        // from opening the camera again.
        if (mCamera != null) {
            if (previewrunning) {
                mCamera.stopPreview();
                previewrunning = false;
            }
            mCamera.release();
            mCamera = null; //close camera
            if (mSufaceListener != null) {
                mSurface.getHolder().removeCallback(mSufaceListener);
            }
            mSufaceListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera and detaches the surface listener, so the camera is not left held
        // after the activity is destroyed.
        cancelTake();
    }
}
