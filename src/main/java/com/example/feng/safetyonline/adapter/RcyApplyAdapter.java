/*
 * Binds each child entry of a login menu to one grid cell: a dot shows when the entry is flagged
 * new, the entry's code picks the icon, its name becomes the label, and the same code decides what
 * a tap on the cell container does. A tap opens a screen, shows a toast, sends a sign-in request
 * whose reply showAlert puts in a dialog, or asks WeChat to launch a mini program. Some codes
 * choose between two screens by the user type read from SharedPreferencesUtils at tap time. The
 * stored context and mAppModel are shared by every cell's listeners.
 */
package com.example.feng.safetyonline.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.account.WebActivity;
import com.example.feng.safetyonline.view.act.account.bean.SignBean;
import com.example.feng.safetyonline.view.act.control.ControlActivty;
import com.example.feng.safetyonline.view.act.help.NewHelpListActivity;
import com.example.feng.safetyonline.view.act.me.VolContentActivity;
import com.example.feng.safetyonline.view.act.me.VolStateActity;
import com.example.feng.safetyonline.view.act.server.assist.PeopleAssistActivity;
import com.example.feng.safetyonline.view.act.server.assist.PoliceAssistActivity;
import com.example.feng.safetyonline.view.act.server.clue.PeopleClueActivity;
import com.example.feng.safetyonline.view.act.server.clue.PolicClueActivity;
import com.example.feng.safetyonline.view.act.server.find.FindActivity;
import com.example.feng.safetyonline.view.act.server.interaction.InteractionActivity;
import com.example.feng.safetyonline.view.act.server.interaction.PoliceInteractionActivity;
import com.example.feng.safetyonline.view.act.server.miss.MissActivity;
import com.example.feng.safetyonline.view.act.task.NewMyTaskActvity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Grid adapter for menu children; rows come from the list passed in and are bound one at a time by
 * convert.
 */
public class RcyApplyAdapter extends BaseAdapter<LoginBean.MenuBean.ChildrenBean> {


    /**
     * Client for the sign-in request; built once per adapter and reused by every sign-in cell's
     * listener.
     */
    private APPModel mAppModel;

    public RcyApplyAdapter(Context context, int layoutResId, @Nullable List<LoginBean.MenuBean.ChildrenBean> data) {
        super(context, layoutResId, data);
        this.mContext=context;
        // Needs mContext assigned on the line above, since the model is built from it.
        mAppModel = new APPModel(mContext);
    }

    @Override
    protected void convert(ViewHolder holder, final LoginBean.MenuBean.ChildrenBean item, int position) {
        // Both branches set visibility, so a recycled cell that showed the dot for a new entry
        // hides it again when rebound to an entry that is not new.
        boolean isNew = item.isNew();
        if(isNew){
            holder.setVisible(R.id.recy_apply_item_dot_img,true);
        }else{
            holder.setVisible(R.id.recy_apply_item_dot_img,false);
        }
        // The code must not be null, as a switch on a null String throws NullPointerException. A
        // code matching no case sets no icon, label or listener, so the cell keeps whatever its
        // layout or an earlier bind left there.
        switch (item.getCode()){

            case "help":
                holder.setImageResource(R.id.recy_apply_img,R.drawable.ic_my_help);
                // Appending "" turns a null name into the text "null" instead of passing null to
                // setText.
                holder.setText(R.id.recy_apply_txt,item.getName()+"");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext,NewHelpListActivity.class));
                    }
                });
                break;
            case "task":
                //我的任务
                holder.setImageResource(R.id.recy_apply_img,R.drawable.ic_my_task);
                holder.setText(R.id.recy_apply_txt,item.getName()+"");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, NewMyTaskActvity.class));
                    }
                });
                break;
            case "find":
                //人员寻找
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_find_someting);
                holder.setText(R.id.recy_apply_txt, item.getName()+"");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext,FindActivity.class));
                    }
                });
                break;
            case "found":
                //人员走失
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_miss_someting);
                holder.setText(R.id.recy_apply_txt, item.getName()+"");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext,MissActivity.class));
                    }
                });
                break;
            case "ask":
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_interaction);
                holder.setText(R.id.recy_apply_txt, item.getName() + "");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored type is read on each tap, not at bind time, so a change of
                        // user type takes effect without rebinding. Any type other than the two
                        // listed ones opens the public interaction screen; those two open the
                        // police screen.
                        if (SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC &&
                                SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                            mContext.startActivity(new Intent(mContext, InteractionActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, PoliceInteractionActivity.class));
                        }
                    }
                });
                break;
            case "cms":
                //法律法规
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_legal);
                holder.setText(R.id.recy_apply_txt, item.getName()+"");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows a short "not open yet" toast instead of opening a screen.
                        ToastUtils.showShortToast(mContext,"暂未开放！");
                    }
                });
                break;
            case "exponent":
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_exponent);
                holder.setText(R.id.recy_apply_txt, item.getName()+"");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext,WebActivity.class));
                    }
                });
                break;
            case "clue":
                //线索上报
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_report);
                holder.setText(R.id.recy_apply_txt, item.getName()+"");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same type split as the ask cell: the two listed types get the police
                        // clue screen, every other type gets the public one.
                        if (SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC &&
                                SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                            mContext.startActivity(new Intent(mContext, PeopleClueActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, PolicClueActivity.class));
                        }
                    }
                });
                break;
            case "mission":
                //活动项目
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_activity);
                holder.setText(R.id.recy_apply_txt, item.getName()+"");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same type split again, choosing between the public and police assist
                        // screens.
                        if (SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC &&
                                SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                            mContext.startActivity(new Intent(mContext, PeopleAssistActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, PoliceAssistActivity.class));
                        }

                    }
                });
                break;
            case "signin":
                //签到
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_sign);
                holder.setText(R.id.recy_apply_txt, item.getName() + "");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends an empty JSON object as the request body. The callback runs super
                        // first, then shows the reply; showAlert reads the reply's data and
                        // sign-in info directly, so it relies on both being present.
                        mAppModel.sign("{}", new OnCallbackBean<SignBean>() {
                            @Override
                            public void callback(ResponseT<SignBean> t, int id) {
                                super.callback(t, id);
                                showAlert(t);
                            }
                        });
                    }
                });
                break;
            case "area_m":
                //片区管控
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_control);
                holder.setText(R.id.recy_apply_txt, item.getName() + "");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ControlActivty.class));
                    }
                });
                break;
            case "volunteerApply":
                //志愿者申请
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_vol_apply);
                holder.setText(R.id.recy_apply_txt, item.getName() + "");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no volunteer state stored, the user goes to the application content
                        // screen. Any other state opens the state screen with the state under
                        // "state" and its description under "stateDec", where prepending "" turns
                        // a null description into "null".
                        if (SharedPreferencesUtils.getInstant().getVolState() == Defind.Default.VOL_STATE_NOTHING) {
                            mContext.startActivity(new Intent(mContext, VolContentActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, VolStateActity.class);
                            intent.putExtra("state", SharedPreferencesUtils.getInstant().getVolState());
                            intent.putExtra("stateDec", "" + SharedPreferencesUtils.getInstant().getVolStateDec());
                            mContext.startActivity(intent);
                        }

                    }
                });
                break;
            case "bilk":
                //反诈小程序
                holder.setImageResource(R.id.recy_apply_img, R.drawable.ic_defraud);
                holder.setText(R.id.recy_apply_txt, item.getName() + "");
                holder.getView(R.id.recy_apply_con).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new WeChat API object is made on each tap from the current context and
                        // app id; the request names the mini program by its original id and asks
                        // for the release build.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new
                                WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
                        api.sendReq(req);
                    }
                });
                break;
        }

    }


    /**
     * Shows the sign-in reply in a custom dialog: the title picks between the success and failure
     * texts by isIsSignined, and the body shows the reply's message, with a null message shown as
     * "null".
     */
    private void showAlert(ResponseT<SignBean> t) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dailog_sign_tips, null);
        TextView dailog_sign_tips_title_tv = view.findViewById(R.id.dailog_sign_tips_title_tv);
        TextView dailog_sign_tips_content_tv = view.findViewById(R.id.dailog_sign_tips_content_tv);
        TextView dailog_sign_tips_sure_tv = view.findViewById(R.id.dailog_sign_tips_sure_tv);
        dailog_sign_tips_title_tv.setText(t.getData().getSigninInfo().isIsSignined() ? "签到成功" : "签到不成功");
        dailog_sign_tips_content_tv.setText("" + t.getData().getSigninInfo().getMessage());
        builder.setView(view);
        // Not cancelable, so back presses and outside taps do nothing and the confirm text is the
        // only way to close it.
        builder.setCancelable(false);
        builder.create();
        // show() returns the dialog actually displayed, and the confirm listener captures that
        // instance to dismiss it.
        final AlertDialog dialog = builder.show();
        dailog_sign_tips_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
