/*
 * Models one person shown on a Baidu map as a clusterable item, holding an id, head image URL and
 * position, and owning the map markers drawn for that person. The head marker's icon is a bitmap
 * snapshot of a headView, first showing a placeholder picked by a type code and later an image
 * loaded with Glide. While help mode is on, two translucent circle markers sit at the same
 * position and pulse outward, started 800 ms apart so their pulses alternate. Position changes
 * move the head marker and, in help mode, both rings. cancleHelp drops only the rings; clear
 * removes every marker. Markers can only be added once a map and a LatLng are set.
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
import com.example.feng.safetyonline.bean.AssistDetailBean;
import com.example.feng.safetyonline.bean.GPSBean;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.ClusterItem;
import com.example.feng.safetyonline.view.act.control.bean.ProfileBean;
import com.example.feng.safetyonline.view.widget.headView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PeopleBean implements ClusterItem {
    /**
     * NOMAL and OUTTIME are the codes helping(int) accepts; each selects the colour constant below
     * it, which makeCyc passes to Paint.setColor before overwriting the paint's alpha with its own
     * alpha argument.
     */
    public static final int NOMAL = 0;
    public static final int NOMAL_COLOR = 3251621;
    public static final int OUTTIME = 1;
    public static final int OUTTIME_COLOR = 10815751;
    private String ImgUrl = "";
    private int color = NOMAL_COLOR;
    /**
     * Ring icon shared by OOA and OOB; built here from a 50x50 circle in the normal colour and
     * rebuilt by helping(int) whenever the colour code is applied.
     */
    private BitmapDescriptor bd1 = BitmapDescriptorFactory.fromBitmap(makeCyc(50, 50, 90, NOMAL_COLOR));
    private BaiduMap map;
    private headView mHeadView;
    private Bitmap bitmap;
    /**
     * The two pulse ring markers; created lazily by getOOA and getOOB, and reset to null by
     * cancleHelp so the next help session adds fresh overlays.
     */
    private Marker OOA, OOB;
    private ProfileBean.UserListBean mUserListBean;
    private String id;
    private int type;
    private String name;
    private Marker marker;
    private LatLng latLng;
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Guards helping() so the pulse starts once per session, and is rechecked when each delayed
     * ring start arrives so a cancel in between stops it.
     */
    private boolean isHelping;
    private Context mContext;

    /**
     * The type only chooses the placeholder head image; the type field itself stays 0 until
     * setType is called. No overlay is added until initLatLng or setLat runs.
     */
    public PeopleBean(Context mContext, LatLng latLng,int type ,BaiduMap map) {
        this.map = map;
        mHeadView = new headView(mContext);
        setDefaultImage(type);
        this.latLng = latLng;
        this.mContext = mContext;
    }


    public PeopleBean(Context mContext, LatLng latLng, BaiduMap map) {
        this.map = map;
        mHeadView = new headView(mContext);
        this.latLng = latLng;
        this.mContext = mContext;
    }

    /**
     * The bean constructors copy id, head URL and coordinates, building the LatLng latitude first;
     * they pick no placeholder, so the head view keeps its own image until upDateHead loads the
     * URL.
     */
    public PeopleBean(Context mContext, AssistDetailBean.UserListBean userListBean, BaiduMap map) {
        this.map = map;
        mHeadView = new headView(mContext);
        id = userListBean.getUserId();
        ImgUrl = userListBean.getHeadImg();
        latLng = new LatLng(userListBean.getLatitude(), userListBean.getLongitude());
        this.mContext = mContext;
    }

    public PeopleBean(Context mContext, GPSBean.UserPositionsBean userListBean, BaiduMap map) {
        this.map = map;
        mHeadView = new headView(mContext);
        id = userListBean.getUserId();
        ImgUrl = userListBean.getHeadImg();
        latLng = new LatLng(userListBean.getLatitude(), userListBean.getLongitude());
        this.mContext = mContext;
    }

    /**
     * Only this constructor keeps the source bean, which getmUserListBean later returns; in every
     * other case it stays null.
     */
    public PeopleBean(Context mContext, ProfileBean.UserListBean userListBean, BaiduMap map) {
        this.map = map;
        mHeadView = new headView(mContext);
        id = userListBean.getUserId();
        ImgUrl = userListBean.getHeadImg();
        latLng = new LatLng(userListBean.getLatitude(), userListBean.getLongitude());
        this.mContext = mContext;
        mUserListBean = userListBean;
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
     * Adds the head marker at the stored position, silently doing nothing when the map or position
     * is missing. Each call adds another overlay and repoints marker at it.
     */
    public void initLatLng() {
        if (map == null) {
            return;
        }
        if (latLng == null) {
            return;
        }
        setLatLng(latLng);
    }

    /**
     * Removes all three overlays from the map; unlike cancleHelp it leaves the fields and the
     * helping flag as they are.
     */
    public void clear() {

        if (OOB != null) {
            OOB.remove();
        }
        if (OOA != null) {
            OOA.remove();
        }
        if (marker != null) {
            marker.remove();
        }
    }

    /**
     * Codes 2 and 5 to 8 share the police icon and codes 4 and 100 share the security icon; any
     * other code leaves the head view's current image in place.
     */
    private void setDefaultImage(int type) {
        switch (type) {
            case 0://普通
                mHeadView.getMhead().setImageResource(R.mipmap.ic_normal);
                break;
            case 1://志愿者
                mHeadView.getMhead().setImageResource(R.mipmap.ic_vol);
                break;
            case 2://警察
                mHeadView.getMhead().setImageResource(R.mipmap.ic_polic);
                break;
            case 3://公安
                mHeadView.getMhead().setImageResource(R.mipmap.ic_pub_sercuruty);
                break;
            case 4://保安
                mHeadView.getMhead().setImageResource(R.mipmap.ic_sercurity);
                break;
            case 5:
                mHeadView.getMhead().setImageResource(R.mipmap.ic_polic);
                break;
            case 6:
                mHeadView.getMhead().setImageResource(R.mipmap.ic_polic);
                break;
            case 7:
                mHeadView.getMhead().setImageResource(R.mipmap.ic_polic);
                break;
            case 8:
                mHeadView.getMhead().setImageResource(R.mipmap.ic_polic);
                break;
            case 100:
                mHeadView.getMhead().setImageResource(R.mipmap.ic_sercurity);
                break;
        }

    }

    /**
     * The icon is a snapshot of the head view taken now, so the head image must be set before this
     * runs; later image changes reach the map only through upDateHead or setIcon.
     */
    private void setLatLng(LatLng latLng) {
        if (mHeadView != null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mHeadView.getBitMap());
            MarkerOptions options = new MarkerOptions().position(latLng)
                    .icon(bitmapDescriptor)
                    .anchor(0.5f, 0.5f);
            marker = (Marker) map.addOverlay(options);
        }
    }

    /**
     * Unlike initLatLng this uses a caller-supplied icon and needs a non-null map, and it stores
     * both the position and the icon for getPosition and getBitmapDescriptor.
     */
    public void setLat(LatLng latLng, BitmapDescriptor bitmapDescriptor) {
        this.latLng = latLng;
        this.bitmapDescriptor = bitmapDescriptor;
        MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(bitmapDescriptor)
                .anchor(0.5f, 0.5f);
        marker = (Marker) map.addOverlay(options);
    }

    /**
     * Converts density-independent pixels using the context's display metrics; for example, 25 dp
     * on a display with density 2.0 gives 50 px, and any fraction is truncated by the int cast.
     */
    private int dptopx(int dp) {
        int pixe = 0;
        pixe = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, mContext.getResources().getDisplayMetrics());
        return pixe;
    }

    /**
     * Moves the existing marker in place instead of adding a new one; while helping, getOOA and
     * getOOB reposition the rings to the new latLng, or create them if absent.
     */
    public void setPositon(LatLng latLng) {
        if (marker != null) {
            marker.setPosition(latLng);
        }
        this.latLng = latLng;
        if (isHelping) {
            getOOA();
            getOOB();
        }

    }

    public headView getmHeadView() {
        return mHeadView;
    }

    public void setmHeadView(headView mHeadView) {
        this.mHeadView = mHeadView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    /**
     * Draws a translucent filled circle used as the pulse ring icon; the alpha argument (90 of 255
     * in every call here) sets transparency independently of the colour's own alpha byte.
     */
    private Bitmap makeCyc(int width, int height, int alpha, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setAlpha(alpha);
        // Clearing to fully transparent keeps the area outside the circle see-through on the map.
        canvas.drawARGB(0, 0, 0, 0);
        // The corner radii equal the full width and height, more than half of each side, so the
        // rounded rect becomes a circle filling the bitmap.
        canvas.drawRoundRect(rectF, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
        return bitmap;
    }

    /**
     * Requires a non-null map and latLng; the first call adds the ring with the current bd1, and
     * later calls only move it to latLng, so callers use this both to create and to reposition.
     */
    public Marker getOOA() {

        if (OOA == null) {
            OOA = (Marker) map.addOverlay(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(getBd1()));
        } else {
            OOA.setPosition(latLng);
        }


        return OOA;
    }

    public void setBaiduMap(BaiduMap map) {
        this.map = map;
    }

    /**
     * Same create-or-move rule as getOOA; with perspective turned off the ring keeps the same
     * on-screen size when the map is tilted.
     */
    public Marker getOOB() {

        if (OOB == null) {
            OOB = (Marker) map.addOverlay(new MarkerOptions()
                    .position(latLng)
                    .icon(bd1)
                    .anchor(0.5f, 0.5f)
                    .perspective(false));
        } else {
            OOB.setPosition(latLng);
        }
        return OOB;
    }

    public void setOOB(Marker OOB) {
        this.OOB = OOB;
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
     * Ends help mode and removes both rings from the map; nulling them makes the next helping call
     * add new overlays instead of reusing removed ones.
     */
    public void cancleHelp() {
        isHelping = false;
        if (OOA != null) {
            OOA.remove();
            OOA = null;
        }
        if (OOB != null) {
            OOB.remove();
            OOB = null;
        }

    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public BitmapDescriptor getBd1() {
        return bd1;
    }

    public void setBd1(BitmapDescriptor bd1) {
        this.bd1 = bd1;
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

    @Override
    public Bundle getExtraInfo() {
        return null;
    }


    /**
     * Renders any drawable into a bitmap of its intrinsic size; opaque drawables use RGB_565, with
     * no alpha channel and two bytes per pixel, and others use ARGB_8888. A drawable with no
     * intrinsic size reports -1, and createBitmap throws for sizes below 1.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),

                drawable.getIntrinsicHeight(),

                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888

                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),

                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;

    }


    /**
     * Returns false without loading when there is no head view or the URL is empty; otherwise
     * starts an asynchronous Glide load and returns true at once, with the outcome arriving later
     * through the callback.
     */
    public boolean upDateHead(OnUpdateImage onUpdateImage) {
        if (mHeadView == null) {
            return false;
        }
        if (TextUtils.isEmpty(getImgUrl())) {
            return false;
        }

        Glide.with(mContext).load(getImgUrl()).addListener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                onUpdateImage.onFalie();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The drawable is set on the head image before the snapshot is taken, so the
                // descriptor shows the loaded image; returning false still lets Glide deliver the
                // resource into the target view.
                mHeadView.getMhead().setImageDrawable(resource);
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mHeadView.getBitMap());
                onUpdateImage.onSuccess(bitmapDescriptor);
                return false;
            }

        }).into(mHeadView.getMhead());

        return true;
    }


    /**
     * Unlike the callback version this skips the empty-URL check and writes the new icon straight
     * onto marker, so a marker must already exist when the load finishes.
     */
    public void upDateHead() {
        if (mHeadView == null) {
            return;
        }

        Glide.with(mContext).load(getImgUrl()).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mHeadView.getMhead().setImageDrawable(resource);
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mHeadView.getBitMap());
                marker.setIcon(bitmapDescriptor);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }


        }).into(mHeadView.getMhead());
    }


    /**
     * Combines a fade from full opacity to 0.1 with a growing scale over 2500 ms at constant
     * speed, so each ring expands while fading out and then restarts.
     */
    public void startAnimationSet(Marker marker) {
        AnimationSet set = new AnimationSet();
        set.addAnimation(getAlphaAnimation(1f, 0.1F));
        // getScaleAnimation adds 6 to its second argument, so this call scales from 1 to 7.8.
        set.addAnimation(getScaleAnimation(1, 1.8f));
        set.setAnimatorSetMode(0);
        set.setDuration(2500);
        set.setInterpolator(new LinearInterpolator());
        set.setAnimationListener(new com.baidu.mapapi.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationStart() {

            }
        });
        if (set == null) {
            return;
        }
        marker.setAnimation(set);

        marker.startAnimation();


    }

    private com.baidu.mapapi.animation.Animation getAlphaAnimation(float ox, float od) {
        AlphaAnimation AlphaAnimation = new AlphaAnimation(ox, od);
        // A very large repeat count with RESTART keeps the fade looping until the ring marker is
        // removed.
        AlphaAnimation.setRepeatCount(1073741823);
        AlphaAnimation.setRepeatMode(com.baidu.mapapi.animation.Animation.RepeatMode.RESTART);


        AlphaAnimation.setAnimationListener(new com.baidu.mapapi.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationStart() {
            }
        });
        return AlphaAnimation;
    }


    private Animation getScaleAnimation(float ox, float oy) {
        // The end scale is oy plus 6; for example, the call from startAnimationSet passes 1.8 and
        // the ring grows to 7.8 times its size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(ox, oy + 6);
        scaleAnimation.setRepeatMode(com.baidu.mapapi.animation.Animation.RepeatMode.RESTART);
        scaleAnimation.setRepeatCount(1073741823);
        scaleAnimation.setAnimationListener(new com.baidu.mapapi.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationCancel() {


            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationStart() {
            }
        });
        return scaleAnimation;
    }

    public boolean getHelpState() {
        return isHelping;
    }

    /**
     * An unknown code keeps the previous colour. Rings are created if needed and given the rebuilt
     * icon before helping(), and because helping() returns early when already on, calling this
     * during a session only recolours the rings without restarting their pulse.
     */
    public void helping(int type) {

        switch (type) {
            case NOMAL:
                color = NOMAL_COLOR;
                break;
            case OUTTIME:
                color = OUTTIME_COLOR;
                break;
        }
        bd1 = BitmapDescriptorFactory.fromBitmap(makeCyc(50, 50, 90, color));
        getOOA().setIcon(bd1);
        getOOB().setIcon(bd1);
        helping();
    }

    /**
     * Brings the head marker above the rings and starts the two ring pulses; a second call while
     * already helping does nothing.
     */
    public void helping() {
        if (isHelping) {
            return;
        }
        isHelping = true;
        if (marker != null) {
            marker.setToTop();
        }

        // start the two pulse rings 800 ms apart
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                // Emits the first ring signal, then sleeps 800 ms on a new background thread so
                // the main thread is never blocked before the second signal.
                emitter.onNext(1);
                Thread.sleep(800);
                emitter.onNext(2);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    private Disposable mDisposable;
                    private int i;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Integer value) {
                        // Drops a pending ring start if cancleHelp ran during the 800 ms gap, so
                        // no ring is recreated after cancelling.
                        if (!isHelping) {
                            return;
                        }
                        switch (value) {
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

    /**
     * Callback for upDateHead: onSuccess receives the descriptor built from the updated head
     * snapshot, and onFalie is called when Glide fails to load the URL.
     */
    public interface OnUpdateImage {
        void onSuccess(BitmapDescriptor bitmapDescriptor);

        void onFalie();
    }
}
