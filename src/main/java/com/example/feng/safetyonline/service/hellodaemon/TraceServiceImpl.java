/*
 * Keeps the signed-in user reachable from the background. It periodically reports the device's
 * position to the server, keeps an MQTT session on per-user topics alive, and turns incoming
 * messages into EventBus posts and system notifications. startWork sets everything up: a delayed
 * MQTT start, the location client, and an RxJava interval whose ticks report GPS and restart MQTT
 * when the subscription flag is down. The static sDisposable and sShouldStopService are read
 * through isWorkRunning and shouldStopService, and stopService changes both from anywhere,
 * including after a 401 response or a logout push. EventBus subscriber methods handle batch media
 * uploads, with images and videos compressed first, and single file downloads.
 */
package com.example.feng.safetyonline.service.hellodaemon;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.feng.safetyonline.NotificationReceiver.NotificationReceiver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AsnyBean;
import com.example.feng.safetyonline.bean.AsnyUpdataBean;
import com.example.feng.safetyonline.bean.DownLoadBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.service.bean.MqttLoginBean;
import com.example.feng.safetyonline.utils.FileUtils;
import com.example.feng.safetyonline.utils.IDemoCallback;
import com.example.feng.safetyonline.utils.InitManager;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.NotificationUtils;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.tokenUtils.TokenUtils;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.account.LoginActivity;
import com.example.feng.safetyonline.view.act.server.clue.ClueDetailActivity;
import com.example.feng.safetyonline.view.act.server.clue.PeopleClueActivity;
import com.example.feng.safetyonline.view.act.server.clue.PolicClueActivity;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.vincent.videocompressor.VideoCompress;
import com.yanzhenjie.album.AlbumFile;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TraceServiceImpl extends AbsWorkService {
    //是否 任务完成, 不再需要服务运行?
    public static boolean sShouldStopService;
    /**
     * Holds the interval subscription created in startWork; a non-null, undisposed value is what
     * isWorkRunning reports as running, and stopService disposes it.
     */
    public static Disposable sDisposable;

    /**
     * Static so the 401 handler and the logout push can end the worker without a service
     * reference; it sets the stop flag first so shouldStopService answers true, then disposes the
     * interval (whose doOnDispose also cancels job/alarm scheduling) and tears down the MQTT SDK.
     */
    public static void stopService() {
        //我们现在不再需要服务运行了, 将标志位置为 true
        sShouldStopService = true;
        //取消对任务的订阅
        if (sDisposable != null) sDisposable.dispose();
        //取消 Job / Alarm / Subscription
        cancelJobAlarmSub();

        // Drops the MQTT connection; because startMQTT also calls deinit before every init, the
        // SDK can be started again after this.
        LinkKit.getInstance().deinit();
    }


    private APPModel mAppModel;
    private LocationClient mLocClient;

    /**
     * Last coordinates from the location listener; they stay 0.0 until the first fix, so a report
     * sent before any fix carries 0.0, 0.0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Lets the first fix trigger an immediate report instead of waiting for the first interval
     * tick.
     */
    private boolean isFirstLoc = true;
    private String productKey = "YOUR_PRODUCT_KEY";
    private String productSecret = "YOUR_PRODUCT_SECRET";

    /**
     * Per-user topic suffixes; subscribeHelp prefixes each with the product key and user id, and
     * onNotify dispatches on the same strings.
     */
    private String[] topics = {
            "user/help",
            "user/clue",
            "user/ask",
            "user/find",
            "user/mission",
            "user/logout",
            "user/volunteerAudit",
            "user/msg"};

    /**
     * No binding is offered; returning null means clients can only start the service, not bind to
     * it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    /**
     * Used by both the notification builder and the NotificationChannel in sendNotification, so on
     * Android O and later the notification lands in the channel created there.
     */
    private static final String CHANNEL_ID = "5";
    public static final String CHANEL_NAME = "notify";

    /**
     * 服务被杀死时调用
     *
     * @param intent
     */
    @Override
    public void onServiceKilled(Intent intent) {
        // Unregisters from EventBus so a killed instance stops receiving upload and download
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 返回是否 工作方法 已经在运行(运行, 意味着又不用新启动了, do not again)
     *
     * @param intent  same as onStartCommand method
     * @param flags   same as onStartCommand method
     * @param startId same as onStartCommand method
     * @return isServiceWorking
     */
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        //若还没有取消订阅, 说明还在运行中...
        return sDisposable != null && !sDisposable.isDisposed();
    }

    /**
     * Can be called again on a restart; the EventBus guard and the stop of any earlier location
     * client keep a second call from double-registering either of them.
     */
    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // EventBus throws if the same subscriber registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(TraceServiceImpl.this))
            EventBus.getDefault().register(TraceServiceImpl.this);
        // MQTT starts 2000 ms later on a Timer thread rather than inline; if this attempt fails,
        // later interval ticks retry through checkMqtt.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                startMQTT();
            }
        }, 2000);


        initWindowManager();

        // Registered here, ahead of the delayed MQTT start, so onNotify is in place by the time
        // subscriptions succeed.
        LinkKit.getInstance().registerOnPushListener(notifyListener);
        // Dialogs and toasts are switched off in the model, so its network calls from this service
        // show no UI of their own.
        mAppModel = new APPModel(TraceServiceImpl.this);
        mAppModel.setShowDailog(false);
        mAppModel.setShowToast(false);
        // 定位初始化
        if (mLocClient != null) mLocClient.stop();
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms with GPS on and high accuracy, in bd09ll coordinates; each
        // fix only updates mCurrentLat/mCurrentLon, while the server hears about it at the
        // interval rate.
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();


        // Period in seconds comes from preferences; a stored 30, for example, gives the first tick
        // after 30 s and then one every 30 s, each sending the latest position and re-checking
        // MQTT. Assigning sDisposable here is what makes isWorkRunning return true.
        sDisposable = Observable.interval(SharedPreferencesUtils.getInstant().getNavIntervalTime(), TimeUnit.SECONDS)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        AbsWorkService.cancelJobAlarmSub();
                    }
                }).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        httpLocation();

                        checkMqtt();
                    }
                });
    }

    /**
     * The restart depends only on the flag, which is true after any successful subscription and
     * false after an init error or any failed subscription, so one failed topic makes the next
     * tick re-run the whole start.
     */
    private void checkMqtt() {
        if (!isStartMqtt) {
            startMQTT();
        }
    }

    private void startMQTT() {
        // Deinit before each init so a retry begins from a fresh SDK state.
        LinkKit.getInstance().deinit();

        Log.i("InitManager", "初始化");

        // User id and device secret are read from preferences on every call, so a newly stored
        // login is used on the next restart.
        InitManager.init(TraceServiceImpl.this,
                productKey,
                SharedPreferencesUtils.getInstant().getUserId(),
                SharedPreferencesUtils.getInstant().getDeviceSecret(),
                productSecret,
                new IDemoCallback() {
                    @Override
                    public void onError(AError aError) {
                        Log.i("InitManager", "onError() called with: aError = [" + aError.getMsg() + "]");
                        // Leaves the flag false so the next interval tick retries.
                        isStartMqtt = false;
                    }

                    @Override
                    public void onInitDone(Object data) {
                        Log.i("InitManager", "onInitDone() called with: data = [" + data + "]");
                        // Subscriptions are made only after init succeeds; isStartMqtt is set by
                        // their callbacks, not here.
                        subscribeList(topics);
                    }
                });
    }

    /**
     * Written by the init and subscribe callbacks and read by checkMqtt on each tick; whichever
     * callback ran last decides the value.
     */
    private boolean isStartMqtt = false;

    /**
     * Sends the last fix as a JSON object with latitude and longitude fields, e.g. lat 31.2 and
     * lon 121.5 become {latitude: 31.2, longitude: 121.5}.
     */
    private void httpLocation() {
        JSONObject object = new JSONObject();
        object.put("latitude", mCurrentLat);
        object.put("longitude", mCurrentLon);
        mAppModel.reportGps(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int id) {
                super.callback(t, id);
            }

            @Override
            public void onError(String msg, int errorCode) {
                super.onError(msg, errorCode);
                // On 401, posts a MqttLoginBean carrying the expiry text to EventBus and stops the
                // whole worker through stopService, so location reports and MQTT stop together.
                if (errorCode == 401) {
                    MqttLoginBean mqttLoginBean = new MqttLoginBean();
                    mqttLoginBean.setContent("登录过期");
                    EventBus.getDefault().post(mqttLoginBean);
                    stopService();
                }
            }
        });
    }

    /**
     * 停止工作
     */
    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        // Runs the static stop first, then stops the location client and unregisters from
        // EventBus, neither of which stopService does.
        stopService();
        if (mLocClient != null) mLocClient.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 服务是否需要停止
     *
     * @param intent  same as onStartCommand method
     * @param flags   same as onStartCommand method
     * @param startId same as onStartCommand method
     * @return 服务是否需要停止
     */
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        // Reads the static flag, which only stopService sets.
        return sShouldStopService;
    }

    /**
     * State for a top-of-screen overlay; params is built once in initWindowManager and reused by
     * createFloatView.
     */
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    private View view;
    /**
     * True until the first view is added, so createFloatView knows whether to add or update.
     */
    private boolean showWm = true;
    private int LAYOUT_FLAG = -1;
    /**
     * Files gathered for the current upload batch; guarded by its own monitor because video
     * compression adds to it from its callback as well as from the batch loop.
     */
    private List<File> mList = new ArrayList<>();

    private void initWindowManager() {
        wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();

        // On Android O and later apps must use TYPE_APPLICATION_OVERLAY for overlays; older
        // versions get TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        params.format = PixelFormat.TRANSPARENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay band reach the windows below.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Full display width, a fixed 200 px height, pinned to the top of the screen.
        params.width = wm.getDefaultDisplay().getWidth();
        params.height = 200;
        params.gravity = Gravity.TOP;
    }

    /**
     * Inflates a fresh view on each call and fills in title and info; + "" turns a null argument
     * into the text "null" rather than failing.
     */
    private void createFloatView(String title, String info) {
        view = LayoutInflater.from(getBaseContext()).inflate(R.layout.act_top_float, null);
        TextView titleTv = view.findViewById(R.id.act_top_float_title);
        TextView infoTv = view.findViewById(R.id.act_top_float_content);
        titleTv.setText(title + "");
        infoTv.setText(info + "");

        // The first call adds the overlay and clears showWm; later calls go through
        // updateViewLayout.
        if (showWm) {
            wm.addView(view, params);
            showWm = false;
        } else {
            wm.updateViewLayout(view, params);
        }

        // Any touch-down removes the overlay at once and clears the field; returning true consumes
        // every touch event on it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        wm.removeViewImmediate(TraceServiceImpl.this.view);
                        TraceServiceImpl.this.view = null;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Receives fixes from the location client; a null fix is ignored, so the previous coordinates
     * stay.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }

            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            // Only the first fix after construction forces an upload; later fixes wait for the
            // interval.
            if (isFirstLoc) {
                isFirstLoc = false;
                httpLocation();
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 已处理完成的文件数
     */
    private int uploadCount;
    private final Semaphore mUploadLock = new Semaphore(1);

    /**
     * Adds the file and emits the new count under one lock, so the third file added emits 3 and
     * counts arrive in order; onNext compares that count with the batch size.
     */
    private void addUploadFile(File file, ObservableEmitter<Integer> e) {
        synchronized (mList) {
            mList.add(file);
            e.onNext(++uploadCount);
        }
    }
    /**
     * Runs on an EventBus background thread; builds the form with eventId and eventType, then
     * compresses and gathers every file before sending them all in one request.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void asnyHttpData(final AsnyUpdataBean asnyUpdataBean) {
        final HttpParams params = new HttpParams();
        params.put("eventId", asnyUpdataBean.getEventId());
        params.put("eventType", asnyUpdataBean.getEventType());
        // Files go in by media type: videos are compressed asynchronously, images inline, and type
        // 3 is added unchanged. Each of these paths falls back to the original file on failure, so
        // each file handled here adds exactly one entry.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                // The counter and file list are fields, so requests run one at a time and each
                // resets them here.
                mUploadLock.acquireUninterruptibly();
                synchronized (mList) {
                    uploadCount = 0;
                    mList.clear();
                }
                for (AlbumFile albumFile : asnyUpdataBean.getFiles()) {
                    if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {// 视频
                        videoZip(albumFile, e);
                    } else if (albumFile.getMediaType() == AlbumFile.TYPE_IMAGE) {// 图片
                        headPortraitZip(albumFile, e);
                    } else if (albumFile.getMediaType() == 3) {
                        addUploadFile(new File(albumFile.getPath()), e);
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<Integer>() {
                    private Disposable mDisposable;
                    private int count;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        Log.i("tag", integer + "");
                        // Completion is decided by the count, not by the source: the emitter never
                        // signals complete, so when the count equals the number of selected files
                        // (e.g. 3 of 3) the observer calls its own onComplete.
                        if (integer == asnyUpdataBean.getFiles().size()) {
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Returns the permit so a later batch can start after a failure.
                        mUploadLock.release();
                    }

                    @Override
                    public void onComplete() {
                        //添加文件参数
                        params.putFileParams("file", mList);
                        // Releasing the permit here lets the next queued batch begin while this
                        // upload is in flight.
                        mUploadLock.release();
                        mAppModel.asnyUploadFile(params, new OnCallbackBean<AsnyBean>() {
                            @Override
                            public void callback(ResponseT<AsnyBean> t, int id) {
                                super.callback(t, id);
                                // After a successful upload the compression output folder is
                                // cleared; it holds the copies written by videoZip and
                                // headPortraitZip.
                                FileUtils.delect(TraceServiceImpl.this, "alarmmanagejpPic");
                            }
                        });
                    }
                });
    }

    /**
     * 视频压缩
     */
    private void videoZip(AlbumFile albumFile, ObservableEmitter<Integer> e) {
        // Output goes to the shared compression folder under a name like output_<millis>.mp4; the
        // listener reports back, with success adding the smaller file and failure adding the
        // original.
        try {
            final String destPath = FileUtils.getFilePath(this, "alarmmanagejpPic") + File.separator + "output_"
                    + System.currentTimeMillis() + ".mp4";
            VideoCompress.compressVideoLow(albumFile.getPath(), destPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    // The album entry now points at the compressed copy, so later reads of this
                    // AlbumFile see destPath.
                    albumFile.setPath(destPath);
                    addUploadFile(new File(destPath), e);
                }

                @Override
                public void onFail() {
                    addUploadFile(new File(albumFile.getPath()), e);
                }

                @Override
                public void onProgress(float percent) {

                }
            });
        } catch (Exception ex) {
            // An exception before compression starts still adds the original file, so the batch
            // can reach its total.
            ex.printStackTrace();
            addUploadFile(new File(albumFile.getPath()), e);
        }
    }

    /**
     * 图片压缩
     */
    private File headPortraitZip(AlbumFile albumFile, ObservableEmitter<Integer> e) {
        // A video path is returned unchanged and not added to the batch; asnyHttpData sends videos
        // to videoZip instead.
        if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {
            return new File(albumFile.getPath());
        }
        File compressed = null;
        try {
            String filePath = FileUtils.getFilePath(this, "alarmmanagejpPic");
            // Writes a copy at quality 80 into the compression folder; on any exception the
            // original file is added instead and uploaded uncompressed.
            compressed = new Compressor(this).setDestinationDirectoryPath(filePath)
                    .setQuality(80).compressToFile(new File(albumFile.getPath()));
        } catch (Exception err) {
            err.printStackTrace();
            compressed = new File(albumFile.getPath());
        }
        addUploadFile(compressed, e);
        return compressed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the push listener and stops location; EventBus and the interval are handled in
        // stopWork, onServiceKilled and stopService.
        LinkKit.getInstance().unRegisterOnPushListener(notifyListener);
        if (mLocClient != null) mLocClient.stop();
    }

    /**
     * s1 is the topic of the incoming message; onNotify dispatches on substrings of it.
     */
    private IConnectNotifyListener notifyListener = new IConnectNotifyListener() {

        @Override
        public void onNotify(String s, String s1, AMessage amessage) {
            String s2 = null;
            try {
                MqttBaseBean mqttBaseBean = null;
                // The payload bytes are decoded as UTF-8 into the JSON text that fastjson parses
                // below.
                s2 = new String((byte[]) amessage.getData(), "UTF-8");
                // indexOf > 0 requires the suffix to appear after the first character, which holds
                // because every subscribed topic starts with "/".
                if (s1.indexOf("user/logout") > 0) {
                    MqttLoginBean mqttLoginBean = JSON.parseObject(s2, MqttLoginBean.class);
                    // A logout push is dropped while LoginActivity is the top activity.
                    if (isActivityTop(LoginActivity.class, getApplicationContext())) {
                        return;
                    }
                    // Acts only when the event id equals this device's id; a logout carrying any
                    // other id is ignored. A match gets a notification, a sticky post and a full
                    // stop.
                    if (mqttLoginBean.getBody().getEventId().equals(TokenUtils.getDeviceId())) {
                        NotificationUtils.sendNotification(getApplicationContext(), NotificationReceiver.class, mqttLoginBean);
                        TraceServiceImpl.this.outLogin(mqttLoginBean);
                    }
                } else if (s1.indexOf("user/help") > 0) {
                    mqttBaseBean = JSON.parseObject(s2, MqttBaseBean.class);
                    TraceServiceImpl.this.dealwithMQTTMes(mqttBaseBean);
                } else if (s1.indexOf("user/volunteerAudit") > 0) {
                    mqttBaseBean = JSON.parseObject(s2, MqttBaseBean.class);
                    TraceServiceImpl.this.dealwithMQTTMes(mqttBaseBean);
                } else if (s1.indexOf("user/find") > 0) {
                    mqttBaseBean = JSON.parseObject(s2, MqttBaseBean.class);
                    TraceServiceImpl.this.dealwithMQTTMes(mqttBaseBean);
                } else if (s1.indexOf("user/mission") > 0) {
                    mqttBaseBean = JSON.parseObject(s2, MqttBaseBean.class);
                    TraceServiceImpl.this.dealwithMQTTMes(mqttBaseBean);
                } else if (s1.indexOf("user/ask") > 0) {
                    mqttBaseBean = JSON.parseObject(s2, MqttBaseBean.class);
                    // Both branches post the message; the notification is added only when the chat
                    // screen is not on top.
                    if (isActivityTop(Session2Activity.class, getApplicationContext())) {
                        EventBus.getDefault().post(mqttBaseBean);
                    } else {
                        EventBus.getDefault().post(mqttBaseBean);
                        NotificationUtils.sendNotification(getApplicationContext(), NotificationReceiver.class, mqttBaseBean);
                    }
                } else if (s1.indexOf("user/clue") > 0) {
                    mqttBaseBean = JSON.parseObject(s2, MqttBaseBean.class);
                    // Posted unconditionally; the notification is skipped when any of the three
                    // clue screens is on top.
                    EventBus.getDefault().post(mqttBaseBean);
                    if (!isActivityTop(PeopleClueActivity.class, getApplicationContext())
                            && !isActivityTop(PolicClueActivity.class, getApplicationContext())
                            && !isActivityTop(ClueDetailActivity.class, getApplicationContext())) {
                        NotificationUtils.sendNotification(getApplicationContext(), NotificationReceiver.class, mqttBaseBean);
                    }
                } else if (s1.indexOf("newsPush") > 0) {
                    mqttBaseBean = JSON.parseObject(s2, MqttBaseBean.class);
                    NotificationUtils.sendNotification(getApplicationContext(), NotificationReceiver.class, mqttBaseBean);
                    EventBus.getDefault().post(mqttBaseBean);
                } else if (s1.indexOf("user/msg") > 0) {
                    mqttBaseBean = JSON.parseObject(s2, MqttBaseBean.class);
                    NotificationUtils.sendNotification(getApplicationContext(), NotificationReceiver.class, mqttBaseBean);
                    EventBus.getDefault().post(mqttBaseBean);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Logged even when decoding failed, in which case s2 is null.
            LogUtil.i("initManage", "onNotify: s:" + s + " s1:" + s1 + " amessage:" + s2);
        }

        @Override
        public boolean shouldHandle(String s, String s1) {
            // Accepts every topic, so all filtering happens in onNotify.
            return true;
        }

        @Override
        public void onConnectStateChange(String s, ConnectState connectState) {
        }
    };

    /**
     * Sticky post so a subscriber that registers later, such as a screen opened after the push,
     * still receives the logout; then the worker stops.
     */
    private void outLogin(MqttLoginBean mqttLoginBean) {
        EventBus.getDefault().postSticky(mqttLoginBean);
        stopService();
    }

    /**
     * Every message here is posted on EventBus and shown as a notification whose tap
     * NotificationReceiver turns into MainActivity. The switch lists the known tags, none of
     * which needs extra handling.
     */
    private void dealwithMQTTMes(MqttBaseBean mqttBaseBean) {
        Log.i("initManage", "mqttMesBean");
        EventBus.getDefault().post(mqttBaseBean);
        NotificationUtils.sendNotification(TraceServiceImpl.this.getApplicationContext(), NotificationReceiver.class, mqttBaseBean);
        // A null tag makes the string switch throw NullPointerException, after the post and the
        // notification have already gone out.
        switch (mqttBaseBean.getMsgTag()) {
            case "ask_reply":// 互动消息
                break;
            case "ask_evaluate":// 互动评论
                break;
            case "help_create":// 报警
                break;
            case "help_cancel":// 取消报警
                break;
            case "help_rescue":// 救助接受
                break;
            case "help_arrived":// 救助抵达
                break;
            case "help_rescue_finish":// 救助结束
                break;
            case "help_finish":// 求助结束
                break;
            case "help_timeout":// 警情超时
                break;
            case "help_start_remind":// 警情开始提醒
                break;
            case "help_user_evaluate":// 求助评价
                break;
            case "mission_create":// 接到任务
                break;
            case "mission_gather":// 集结通知
                break;
            case "mission_cancel":// 任务取消
                break;
            case "mission_finish":// 任务完成
                break;
        }
    }

    /**
     * One subscribe per entry in subs, then the broadcast topic; each callback writes isStartMqtt,
     * so the flag reflects whichever subscription finished last.
     */
    public void subscribeList(String[] subs) {
        for (String sub : subs) {
            subscribeHelp(sub);
        }

        subscribe("/broadcast/" + productKey + "/newsPush");
    }

    public void subscribeHelp(final String topic) {
        MqttSubscribeRequest request = new MqttSubscribeRequest();
        request.isSubscribe = true;
        // For example, topic "user/ask" with user id 42 gives "/<productKey>/42/user/ask".
        request.topic = "/" + productKey + "/" + SharedPreferencesUtils.getInstant().getUserId() + "/" + topic;

        LinkKit.getInstance().subscribe(request, new IConnectSubscribeListener() {
            @Override
            public void onSuccess() {
                Log.i("initManage", topic + " subscribe onSuccess");
                isStartMqtt = true;
            }

            @Override
            public void onFailure(AError aError) {
                Log.i("initManage", "subscribe onFail");
                isStartMqtt = false;
            }
        });
    }


    /**
     * Takes a full topic path unchanged; used here for the broadcast channel.
     */
    public void subscribe(String topic) {
        MqttSubscribeRequest request = new MqttSubscribeRequest();
        request.isSubscribe = true;
        request.topic = topic;

        LinkKit.getInstance().subscribe(request, new IConnectSubscribeListener() {
            @Override
            public void onSuccess() {
                Log.i("initManage", topic + " subscribe onSuccess");
                isStartMqtt = true;
            }

            @Override
            public void onFailure(AError aError) {
                Log.i("initManage", "subscribe onFail");
                isStartMqtt = false;
            }
        });
    }

    /**
     * Builds a persistent "service running" notification and promotes the service to the
     * foreground with it; FLAG_NO_CLEAR keeps it from being cleared by the user.
     */
    private void sendNotification() {
        LogUtil.i("sendNotification", "sendNotification");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setChannelId(CHANNEL_ID)
                .setContentTitle("平安相伴")
                .setContentText("服务正常运行中");

        NotificationChannel channel = null;
        // The channel object exists only on O and later and is created there before notify; older
        // versions ignore the channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(false);
        }
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            notificationManager.createNotificationChannel(channel);
        }
        // The same id 1 is used for notify and startForeground, so the foreground notification
        // replaces the posted one rather than adding a second.
        notificationManager.notify(1, notification);
        startForeground(1, notification);
    }

    /**
     * Looks at the top activity of the most recent task and returns true only when it belongs to
     * another package; an empty task list gives false.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set before a request starts and cleared in both onSuccess and onError, so a second
     * DownLoadBean arriving meanwhile is turned away with a toast.
     */
    private boolean isDownLoading = false;

    /**
     * Runs on an EventBus background thread; OkGo saves the URL to the given directory and file
     * name under the request tag "download".
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void downLoadFlie(DownLoadBean downLoadBean) {
        if (isDownLoading) {
            ToastUtils.showShortToast(getApplicationContext(), "正在下载，请勿重复下载");
            return;
        }
        isDownLoading = true;
        GetRequest getRequest = OkGo.get(downLoadBean.getPath()).tag("download");
        getRequest.execute(new FileCallback(downLoadBean.getDir(), downLoadBean.getName()) {
            @Override
            public void onSuccess(Response<File> response) {
                isDownLoading = false;
                Intent intent = new Intent();
                // The media scanner broadcast makes the saved file show up in the gallery.
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(response.body()));
                sendBroadcast(intent);
                ToastUtils.showShortToast(getApplicationContext(), "成功保存到相册");
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                isDownLoading = false;
                ToastUtils.showShortToast(getApplicationContext(), "下载失败");
            }

            @Override
            public void downloadProgress(Progress progress) {
                long totalSize = progress.totalSize;
                long currentSize = progress.currentSize;
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
            }
        });
    }

    /**
     * Compares the fully qualified class name of the most recent task's top activity with the
     * given class; it returns false when no task is returned.
     */
    public boolean isActivityTop(Class activity, Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) return false;
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        return task.topActivity.getClassName().equals(activity.getName());
    }
}
