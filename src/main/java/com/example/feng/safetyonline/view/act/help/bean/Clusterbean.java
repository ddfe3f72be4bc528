/*
 * Represents one person or station as a point for the map's clustering layer, supplying a position
 * and an icon rendered from a head-portrait view. A constructor copies position, id and image URL
 * from one of several beans. initLatLng or upDateHead then renders the head view into
 * bitmapDescriptor, which getBitmapDescriptor hands to the clustering code. Callers may attach the
 * placed marker with setMarker. While help is active, helping adds two translucent circle markers
 * at the same point and starts their pulse animations 800 ms apart. setPositon moves all markers
 * together, and cancleHelp or clear removes them.
 */
package com.example.feng.safetyonline.view.act.help.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Animation.AnimationListener;
import com.baidu.mapapi.animation.AnimationSet;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.bean.GPSBean;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.ClusterItem;
import com.example.feng.safetyonline.view.act.control.bean.ProfileBean;
import com.example.feng.safetyonline.view.act.server.assist.bean.UserBean;
import com.example.feng.safetyonline.view.widget.headView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Clusterbean implements ClusterItem {
    /**
     * Colour constants carry no alpha byte. makeCyc sets the alpha separately, so the fill's
     * opacity comes from there.
     */
    public static final int NOMAL_COLOR = 0x319DA5;
    public static final int OUTTIME_COLOR = 0xA50907;

    /**
     * Type codes accepted by helping(int) to choose the circle colour.
     */
    public static final int NOMAL = 0;
    public static final int OUTTIME = 1;
    private LatLng latLng;
    private ProfileBean.UserListBean mUserListBean;
    private BitmapDescriptor bitmapDescriptor;
    private headView mHeadView;
    private int type;

    private String name;
    private String id;
    private int color = NOMAL_COLOR;
    private boolean isHelping;
    /**
     * Helper markers A and B are both drawn with helpIcon. They exist only after getOOA or getOOB
     * has been called, and the field stays null until then.
     */
    private Marker helpMarkerA;
    private String imgUrl = "";
    private Bitmap bitmap;
    private BaiduMap map;
    private Marker marker;
    private Marker helpMarkerB;
    /**
     * Holds the subscription of the latest helping() run. onNext compares against it so that
     * emissions from an older or cancelled run are ignored.
     */
    private Disposable helpDisposable;
    /**
     * Default help circle, 50x50 pixels with alpha 90 of 255, in the normal colour. helping(int)
     * replaces it when a colour is chosen.
     */
    private BitmapDescriptor helpIcon = BitmapDescriptorFactory.fromBitmap(makeCyc(50, 50, 90, NOMAL_COLOR));
    private Context mContext;

    public Clusterbean(Context context, LatLng latLng, BaiduMap map) {
        this.map = map;
        mHeadView = new headView(context);
        this.latLng = latLng;
        mContext = context;
    }

    public Clusterbean(Context context, GPSBean.StationsBean bean, BaiduMap map) {
        this.map = map;
        mHeadView = new headView(context);
        this.latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        mContext = context;
    }
    public Clusterbean(Context context, GPSBean.UserPositionsBean bean, BaiduMap map) {
        this.map = map;
        mHeadView = new headView(context);
        this.id = bean.getUserId();
        this.imgUrl = bean.getHeadImg();
        this.latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        mContext = context;
    }
    /**
     * Only this constructor sets a per-role default portrait and keeps the source bean. The other
     * constructors leave the head view's own default in place.
     */
    public Clusterbean(Context context, ProfileBean.UserListBean bean, BaiduMap map) {
        this.map = map;
        mHeadView = new headView(context);
        // setDefaultImage runs before imgUrl is stored, so the default shows until upDateHead
        // loads the real image.
        setDefaultImage(bean.getUserType());
        this.id = bean.getUserId();
        this.imgUrl = bean.getHeadImg();
        this.latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        mContext = context;
        mUserListBean = bean;
    }
    public Clusterbean(Context context, UserBean.UserListBean bean, BaiduMap map) {
       this.map = map;
        mHeadView = new headView(context);
        this.id = bean.getUserId();
        this.imgUrl = bean.getHeadImg();
        this.latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        mContext = context;
    }
    private void setDefaultImage(int user) {
        // User type codes 2 and 5 to 8 all use the same image. Any code not listed leaves the head
        // view's default unchanged.
        switch (user) {
            case 0://群众
                mHeadView.setDefault(R.mipmap.ic_normal);
                break;
            case 2://民警
                mHeadView.setDefault(R.mipmap.ic_polic);
                break;
            case 1://志愿者
                mHeadView.setDefault(R.mipmap.ic_vol);
                break;
            case 3://辅警
                mHeadView.setDefault(R.mipmap.ic_pub_sercuruty);
                break;
            case 4://治安员
                mHeadView.setDefault(R.mipmap.ic_sercurity);
                break;
            case 5:
                mHeadView.setDefault(R.mipmap.ic_polic);
                break;
            case 6:
                mHeadView.setDefault(R.mipmap.ic_polic);
                break;
            case 7:
                mHeadView.setDefault(R.mipmap.ic_polic);
                break;
            case 8:
                mHeadView.setDefault(R.mipmap.ic_polic);
                break;
        }
    }
    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Renders the head view into bitmapDescriptor. It does nothing when no map or position is set,
     * so the descriptor stays null until this or a successful upDateHead runs.
     */
    public void initLatLng() {
        if (map == null) return;
        if (latLng == null) return;
        setLatLng(latLng);
    }

    /**
     * Removes whichever of the three markers exist from the map. The fields still point at the
     * removed markers afterwards, unlike cancleHelp.
     */
    public void clear() {
        if (helpMarkerB != null) {
            helpMarkerB.remove();
        }
        if (helpMarkerA != null) {
            helpMarkerA.remove();
        }
        if (marker != null) {
            marker.remove();
        }
    }

    /**
     * Re-renders the descriptor from the head view's current state each time, so it reflects
     * whatever image the head view holds at the call.
     */
    private void setLatLng(LatLng latLng) {
        this.latLng = latLng;
        if (mHeadView != null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mHeadView.getBitMap());
        }
    }

    private int dptopx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Moves the main marker if one is attached and stores the point for getPosition. While help is
     * active, it also moves both circles, creating any that are missing.
     */
    public void setPositon(LatLng points) {
        if (marker != null) {
            marker.setPosition(points);
        }
        latLng = points;
        if (isHelping) {
            getOOA();
            getOOB();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 生成圆角Bitmap
     */
    private Bitmap makeCyc(int width, int height, int alpha, int color) {
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded shape stays
        // transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setAlpha(alpha);

        canvas.drawARGB(0, 0, 0, 0);
        // The corner radii equal the full width and height, so the drawn shape is an oval. For the
        // 50x50 size used here, it is a circle.
        canvas.drawRoundRect(rectF, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        return output;
    }

    /**
     * 闪烁显示1
     */
    public Marker getOOA() {
        // Creates marker A on first use and afterwards only moves it, so repeated calls never add
        // a second overlay. map and latLng must be non-null here.
        if (helpMarkerA == null) {
            MarkerOptions options = new MarkerOptions().position(latLng)
                    .anchor(0.5f, 0.5f).icon(getBd1());
            helpMarkerA = (Marker) map.addOverlay(options);
        } else {
            helpMarkerA.setPosition(latLng);
        }
        return helpMarkerA;
    }

    public void setBaiduMap(BaiduMap map) {
        this.map = map;
    }
    /**
     * 闪烁显示２
     */
    public Marker getOOB() {
        if (helpMarkerB == null) {
            // Same lazy creation as getOOA, with the same icon. Anchor 0.5 keeps the circle
            // centred on the point as it scales.
            MarkerOptions options = new MarkerOptions().position(latLng).icon(helpIcon)
                    .anchor(0.5f, 0.5f).perspective(false);
            helpMarkerB = (Marker) map.addOverlay(options);
        } else {
            helpMarkerB.setPosition(latLng);
        }
        return helpMarkerB;
    }

    public void setOOB(Marker helpMarkerB) {
        this.helpMarkerB = helpMarkerB;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void setMap(BaiduMap map) {
        this.map = map;
    }

    /**
     * Setting helpDisposable to null makes any pending second emission from helping() fail its
     * check, so no new animation starts after cancelling.
     */
    public void cancleHelp() {
        isHelping = false;
        helpDisposable = null;
        if (helpMarkerA != null) {
            helpMarkerA.remove();
            helpMarkerA = null;
        }
        if (helpMarkerB != null) {
            helpMarkerB.remove();
            helpMarkerB = null;
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public BitmapDescriptor getBd1() {
        return helpIcon;
    }

    public void setBd1(BitmapDescriptor helpIcon) {
        this.helpIcon = helpIcon;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }

    public void setBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
    }

    /**
     * Drawables without an intrinsic size report -1, which createBitmap rejects with an exception.
     * Fully opaque drawables get the smaller RGB_565 format, which has no alpha.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap); // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas); // 把 drawable 内容画到画布中
        return bitmap;
    }

    public interface OnUpdateImage {
        void onSuccess(BitmapDescriptor descriptor);
        void onFalie();
    }
    /**
     * Returns true only when a load has been started, not when it has finished. The callback later
     * reports success or failure on Glide's callback.
     */
    public boolean upDateHead(final PeopleBean.OnUpdateImage onUpdateImage) {
        if (mHeadView == null) return false;
        // Without a URL, no request is made and the callback is never called.
        if (TextUtils.isEmpty(getImgUrl())) return false;

        Glide.with(mContext)
                .load(getImgUrl())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        onUpdateImage.onFalie();
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The image is set on the head view before the bitmap is rendered, so the
                        // new descriptor shows the loaded portrait rather than the default.
                        mHeadView.getMhead().setImageDrawable(resource);
                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mHeadView.getBitMap());
                        onUpdateImage.onSuccess(bitmapDescriptor);
                        return false;
                    }
                })
                .into(mHeadView.getMhead());
        return true;
    }

    /**
     * Same as the callback version, but it does not check for an empty URL and gives no report.
     * bitmapDescriptor is only updated when the load succeeds.
     */
    public void upDateHead() {
        if (mHeadView == null) return;
        Glide.with(mContext)
                .load(getImgUrl())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mHeadView.getMhead().setImageDrawable(resource);
                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mHeadView.getBitMap());
                        return false;
                    }
                })
                .into(mHeadView.getMhead());
    }

    /**
     * Combines a fade from 1.0 to 0.1 with a growth from 1.0 to 7.8 over 2500 ms, restarting each
     * cycle, and runs it on the given marker.
     */
    public void startAnimationSet(final Marker marker) {
        AnimationSet animationSet = new AnimationSet();
        animationSet.addAnimation(getAlphaAnimation(1.0f, 0.1f));
        animationSet.addAnimation(getScaleAnimation(1.0f, 1.8f));
        animationSet.setAnimatorSetMode(0);
        animationSet.setDuration(2500);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationCancel() {
            }
        });
        if (animationSet == null) {
            return;
        }
        marker.setAnimation(animationSet);
        marker.startAnimation();
    }

    //透明动画
    private Animation getAlphaAnimation(float fromAlpha, float toAlpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        // The very large repeat count with RESTART keeps the fade looping for as long as the
        // marker shows.
        alphaAnimation.setRepeatCount(1073741823);
        alphaAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
        alphaAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationCancel() {
            }
        });
        return alphaAnimation;
    }

    /**
     * 生成缩放动画
     */
    private Animation getScaleAnimation(float fromScale, float toScale) {
        // Six is added to the target, so the call with 1.8 scales to 7.8 times the original size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale + 6f);
        scaleAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
        scaleAnimation.setRepeatCount(1073741823);
        scaleAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationCancel() {
            }
        });
        return scaleAnimation;
    }

    public boolean getHelpState() {
        return isHelping;
    }

    /**
     * Chooses the circle colour from NOMAL or OUTTIME. Any other code keeps the previous colour.
     * It recolours both circles, creating them if needed, then starts the pulse.
     */
    public void helping(int type) {
        switch (type) {
            case NOMAL:
                color = Clusterbean.NOMAL_COLOR;
                break;
            case OUTTIME:
                color = Clusterbean.OUTTIME_COLOR;
                break;

        }
        // A new icon is built from the chosen colour and applied to existing circles, so the
        // colour changes even when help is already active and helping() returns early.
        helpIcon = BitmapDescriptorFactory.fromBitmap(makeCyc(50, 50, 90, color));
        getOOA().setIcon(helpIcon);
        getOOB().setIcon(helpIcon);
        helping();

    }

    public void helping() {
        // Calling it again while help is active returns at once, so a second pair of animation
        // runs is never started.
        if (isHelping) {
            return;
        }
        isHelping = true;
        if (marker != null) {
            // Raises the main marker so it draws above other overlays.
            marker.setToTop();
        }

        // Emits 1 at once and 2 after an 800 ms sleep on a new thread. Handling them on the main
        // thread starts A's pulse, then B's, so the two rings alternate.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                e.onNext(1);
                Thread.sleep(800);
                e.onNext(2);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    private Disposable mDisposable;
                    private int index;
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                        // The run saves its own subscription and also records it as the current
                        // one, which lets onNext tell whether a newer run or a cancel has happened
                        // since.
                        helpDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        // An emission is skipped if help was cancelled or a later helping() call
                        // replaced helpDisposable.
                        if (!isHelping || mDisposable != helpDisposable) return;
                        switch (integer) {
                            case 1:
                                startAnimationSet(getOOA());
                                break;
                            case 2:
                                startAnimationSet(getOOB());
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    public ProfileBean.UserListBean getmUserListBean() {
        return mUserListBean;
    }

    public void setmUserListBean(ProfileBean.UserListBean mUserListBean) {
        this.mUserListBean = mUserListBean;
    }

    @Override
    public Bundle getExtraInfo() {
        return null;
    }
}
