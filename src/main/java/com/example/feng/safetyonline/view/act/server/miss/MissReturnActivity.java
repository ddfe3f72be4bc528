/*
 * Collects the details of a return (title, place, description, time, ID number, phone and
 * pictures) and sends them to the server only after an SMS check of the phone number. The submit
 * button drives everything: httpSubmit validates the form, and while isVal is false it opens the
 * code dialog instead of submitting. In that dialog, tapping the timer text requests a code
 * through sendValidationCode, which starts a 60-second countdown kept in sDisposable. The confirm
 * button calls validation, whose callback sets isVal, so the next submit press reaches httpReturn,
 * which posts the form and finishes with result code 1000. Pictures chosen in onTakeCompactPic
 * replace mImagesCompact and are shown by intiCamera.
 */
package com.example.feng.safetyonline.view.act.server.miss;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.MissModel;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.SDCardUtil;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.yanzhenjie.album.widget.divider.Api21ItemDivider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MissReturnActivity extends BaseActivity {

    @BindView(R.id.act_miss_publish_submit_btn)
    Button mBtSubmit;
    @BindView(R.id.act_miss_publish_time_con)
    ConstraintLayout mConTime;
    @BindView(R.id.act_miss_publish_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_miss_publish_recy)
    RecyclerView mRecyCamera;
    @BindView(R.id.act_miss_publish_time_txt)
    TextView mTvTime;
    @BindView(R.id.act_miss_publish_remind_ed)
    EditText mEdRemind;
    @BindView(R.id.act_miss_publish_adress_ed)
    EditText mEdAddress;
    @BindView(R.id.act_miss_publish_title_ed)
    EditText mEdTitle;
    @BindView(R.id.act_miss_publish_phone_ed)
    EditText mEdPhone;
    @BindView(R.id.act_miss_publish_id_ed)
    EditText mEdId;

    /**
     * Currently selected pictures. The picker result replaces the whole list, the grid's delete
     * button removes entries by position, and httpSubmit reads it to build the image list.
     */
    private List<AlbumFile> mImagesCompact = new ArrayList<>();
    private CameraAdapter mCameraVideoAdapter;
    /**
     * Stays null until a time is picked; httpSubmit refuses to continue while it is null and sends
     * its epoch milliseconds as returnTime.
     */
    private Date mTime;

    private MissModel mMissModel;
    private UseModel mAppModel;
    /**
     * Holds only the most recent countdown subscription. It is disposed when the dialog's back
     * button is pressed, after a successful code check and in onDestroy.
     */
    private Disposable sDisposable;
    private String eventId;
    /**
     * Becomes true only in the returnCheck callback and decides whether the submit button opens
     * the code dialog or posts the form.
     */
    private boolean isVal=false;


    @Override
    protected void initView() {
        mTvTitle.setText("认领信息");
        // Value is sent as foundId in httpReturn; it is null if the starting intent carried no
        // "id" extra.
        eventId=getIntent().getStringExtra("id");
        // The button starts with the verification label, and validation relabels it once the code
        // has been accepted.
        mBtSubmit.setText("身份验证");
        mMissModel=new MissModel(this);
        mAppModel=new UseModel(this);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        mConTime.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_miss_return;
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it does not keep writing to dialog views after the screen
        // is gone.
        if(sDisposable!=null&&!sDisposable.isDisposed())
            sDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_miss_publish_submit_btn:
                httpSubmit();
                break;

            case R.id.ll_back:
                finish();
                break;
            case R.id.act_miss_publish_time_con:
                onYearMonthDayTimePicker();
                break;
            case R.id.act_miss_publish_camera_img:
                onTakeCompactPic();
                break;

            default:
                break;
        }
    }
    /**
     * Sets up the 3-column grid and adapter only on the first call; later calls only push the
     * current mImagesCompact to the adapter. This matters because the picker assigns a new list
     * object each time.
     */
    private void intiCamera(){
        if(mCameraVideoAdapter==null) {
            mRecyCamera.setLayoutManager(new GridLayoutManager(this, 3));
            Api21ItemDivider itemDecoration = new Api21ItemDivider(0, 10, 10);
            mRecyCamera.addItemDecoration(itemDecoration);
            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener reUpDataListener, int position) {
                    switch (view.getId()) {
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            // Removes from the shared list first and then hands the list to the
                            // adapter, so the adapter's data matches before the removal animation
                            // runs.
                            mImagesCompact.remove(position);
                            mCameraVideoAdapter.notifyDataSetChanged(mImagesCompact);
                            mCameraVideoAdapter.notifyItemRemoved(position);
                            break;
                        case R.id.iv_album_content_image:
                            // An entry whose upload type is 3 is passed back to the adapter
                            // through resetUpData and does not open the preview.
                            if (mImagesCompact.get(position).getUpLoadType()==3) {
                                reUpDataListener.resetUpData();
                                return;
                            }

                            // Media types 1 and 2 open the full-screen viewer with a copy of the
                            // list and the tapped index. The copy is an ArrayList because the
                            // field is only typed as List.
                            if (mImagesCompact.get(position).getMediaType() == 1||mImagesCompact.get(position).getMediaType() == 2) {
                                ArrayList<AlbumFile> imgs=new ArrayList<>();
                                imgs.addAll(mImagesCompact);
                                Intent intent = new Intent(MissReturnActivity.this, ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", imgs);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
                            }
                            break;
                    }
                }
            }, true);
            mRecyCamera.setAdapter(mCameraVideoAdapter);
            mCameraVideoAdapter.setIsUpData(true);
        }
        mCameraVideoAdapter.setIsUpData(true);
        mCameraVideoAdapter.notifyDataSetChanged(mImagesCompact);
    }

    public void onYearMonthDayTimePicker() {
        // The dates offered run from 1990-01-01 to the current date, and the picker opens on the
        // current time.
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(1990, 1, 1);
        picker.setDateRangeEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        picker.setSelectedItem(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay(),TimeUtils.getCurrentHour(),TimeUtils.getCurrentMinite());
        picker.setTimeRangeStart(0, 0);//00:00
        picker.setTimeRangeEnd(23, 59);//23:59
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked values are joined as "year.month.day hour:minute". That text is both
                // shown and parsed by TimeUtils.getTimeDate into mTime, so the shown time and the
                // submitted time come from the same string.
                final String time = year + "." + month + "." + day+" "+hour+":"+minute;
                mTime=TimeUtils.getTimeDate(time);
                mTvTime.setText(time);
            }
        });
        picker.show();
    }
    /**
     * Last non-empty text typed into the dialog's code field. showValidation resets it each time
     * the dialog opens.
     */
    String code="";

    /**
     * The countdown starts inside the request callback, so the timer only runs after sendCode has
     * answered.
     */
    private void sendValidationCode(String mobile, final TextView tvTime) {
        JSONObject params=new JSONObject();

        params.put("scene",2);
        params.put("mobile",mobile);
        mAppModel.sendCode(params.toJSONString(), new OnCallbackBean<Object>() {
            @Override
            public void callback(ResponseT<Object> result, int reqType) {
                super.callback(result, reqType);
                countdown(tvTime);
            }
        });
    }
    private void showValidation(){
        // Cleared so that a code typed into an earlier dialog is not sent with this one.
        code="";
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        View view= LayoutInflater.from(this).inflate(R.layout.dailog_val,null);
        EditText editText=view.findViewById(R.id.dailog_val_ed);
        Button btSure=view.findViewById(R.id.dailog_val_sure);
        Button btBack=view.findViewById(R.id.dailog_val_back);
        builder.setView(view);
        // The dialog cannot be dismissed by touching outside it or by the system back key, so it
        // closes only through its own buttons or a completed check.
        builder.setCancelable(false);

        builder.create();

        final AlertDialog alertDialog = builder.show();
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the phone from the main form at the moment of the tap, so an edit made
                // while the dialog is open is what gets checked.
                validation(alertDialog,code,mEdPhone.getText().toString());
            }
        });
        TextView tvTime=view.findViewById(R.id.dailog_val_time);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Cancelling stops the countdown. isVal stays false, so the next submit opens the
               // dialog again.
               if(sDisposable!=null&&!sDisposable.isDisposed())
                   sDisposable.dispose();
               alertDialog.dismiss();
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendValidationCode(mEdPhone.getText().toString(),(TextView)view);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field is ignored, so code keeps its previous non-empty value when the
                // user clears the field.
                if(TextUtils.isEmpty(editable.toString()))
                    return;
                code=editable.toString();
            }
        });
    }
    /**
     * Drives the resend label. doOnSubscribe stores the subscription in sDisposable so other code
     * can stop it. Each tick shows the seconds left and removes the click listener, so no resend
     * is possible while counting. On completion the label changes to resend and a listener that
     * calls sendValidationCode again is attached.
     */
    private void countdown(final TextView mTvTime){
        countdown(60).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                sDisposable = disposable;
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                mTvTime.setText(integer+"s");
                mTvTime.setOnClickListener(null);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                mTvTime.setText("重新发送");
                mTvTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendValidationCode(mEdPhone.getText().toString(),mTvTime);
                    }
                });
            }
        });
    }
    /**
     * Emits time, time-1, … 0 once per second, starting immediately. interval yields 0,1,2,…, the
     * map turns each value n into countTime-n, and take(time+1) stops after zero. For 60 that is
     * 61 values, from 60 down to 0, over 60 seconds. A negative argument is clamped first, so -5
     * gives a single 0.
     */
    public Observable<Integer> countdown(int time) {
        if (time < 0) time = 0;
        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return countTime - aLong.intValue();
                    }
                })
                .take(time + 1);
    }
    /**
     * Posts the typed code and phone to returnCheck. When its callback runs, it closes the dialog,
     * stops the countdown and flips isVal, so the next submit press posts the form.
     */
    public void validation(final AlertDialog alertDialog, String smsCode, String mobile) {
        JSONObject params=new JSONObject();
        params.put("smsCode",smsCode);
        params.put("mobile",mobile);

        mMissModel.returnCheck(params.toJSONString(), new OnCallbackBean<Object>() {
            @Override
            public void callback(ResponseT<Object> result, int reqType) {
                super.callback(result, reqType);
                alertDialog.dismiss();
                if(sDisposable!=null&&!sDisposable.isDisposed())
                    sDisposable.dispose();
                mBtSubmit.setText("归还");
                isVal = true;
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: title, place,
     * description, time, ID number, empty phone, phone length, then at least one picture. The
     * phone is only checked to be exactly 11 characters long, not to be digits. Every press
     * re-runs all checks, including the press after verification.
     */
    private void httpSubmit() {
        String name = mEdTitle.getText().toString();
        String address = mEdAddress.getText().toString();
        String processDesc = mEdRemind.getText().toString();
        String phone = mEdPhone.getText().toString();
        String id = mEdId.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getBaseContext(), "请填写标题");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(getBaseContext(), "请填写归还地点");
            return;
        }
        if (TextUtils.isEmpty(processDesc)) {
            ToastUtils.showShortToast(getBaseContext(), "请填写归还信息");
            return;
        }
        if (mTime==null) {
            ToastUtils.showShortToast(getBaseContext(), "请选择时间");
            return;
        }
        if (!SDCardUtil.isValidIdNo(id)) {
            ToastUtils.showShortToast(getBaseContext(), "请输入正确的身份证");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() != 11) {
            Toast.makeText(this, "请填写11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mImagesCompact.size() < 1) {
            ToastUtils.showShortToast(getApplicationContext(), "请上传图片");
            return;
        }
        JSONArray imglist=new JSONArray();

        // Each entry becomes {"id":"","path":uploadPath}. Pictures without an upload path are left
        // out, so the list can be empty even though the picture-count check passed.
        for (AlbumFile albumFile : mImagesCompact) {
            // skip files without an upload path
            if(TextUtils.isEmpty(albumFile.getmUploadPath()))
                continue;
            Map<String,String> value=new HashMap<>();
            value.put("id","");
            value.put("path",albumFile.getmUploadPath());
            imglist.add(value);
        }
        // The image list built above is only used on the branch that submits; before verification
        // it is discarded.
        if(!isVal){
            showValidation();
        }else {
            httpReturn(name,address,processDesc,mTime.getTime(),imglist.toJSONString(),phone,eventId,id);
        }
    }

    /**
     * img is placed in the body as a JSON string, not as a nested array. On success the screen
     * returns result code 1000 with an empty intent. onError is empty, so a failed post leaves the
     * form open and unchanged.
     */
    private void httpReturn(String name, String address, String processDesc, long time, String imglist, String phone, String eventId, String id) {
        JSONObject params=new JSONObject();

       params.put("name",name);
       params.put("returnAddress",address);
       params.put("processDesc",processDesc);
       params.put("returnTime",time);
       params.put("img",imglist);
       params.put("phone",phone+"");
       params.put("foundId",eventId);
       params.put("cardId",id);
        mMissModel.returnMiss(params.toJSONString(), new OnCallbackBean<Object>() {
            @Override
            public void callback(ResponseT<Object> result, int reqType) {
                Intent intent=new Intent();
                setResult(1000,intent);
                finish();
            }

            @Override
            public void onError(String errorMsg, int reqType) {

            }
        });
    }

    /**
     * Opens a multi-select picker with a camera option, 4 columns and at most 9 pictures,
     * pre-checking the current selection. Confirming replaces mImagesCompact and refreshes the
     * grid, while cancelling keeps the old selection.
     */
    public void onTakeCompactPic(){
        Widget widget=Widget.newDarkBuilder(this).title("选择图片").build();

        Album.image(this).multipleChoice()
                .widget(widget)
                .camera(true) // 是否有拍照功能。
                .columnCount(4) // 参数是列数。
                .selectCount(9) // 参数是确定选择几张图片。
                .checkedList(mImagesCompact)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        mImagesCompact=result;
                        intiCamera();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();

    }
}
