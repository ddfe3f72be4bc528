/*
 * On start, three requests run independently. The detail request fills the collapsible header with
 * its image, video and voice lists. The check request sets mAskIsMe and mFinished, and the list
 * request refills the reply adapter. Three flags, mAskIsMe, mFinished and mEvaluated, drive every
 * control through showState, which reruns after each request that can change them. Sending a
 * reply, ending the consultation, returning from evaluation and a matching push all reload the
 * list; the last two also rerun the check. EventBus registration follows onStart and onStop, so
 * pushes that arrive while the activity is stopped are not delivered here.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.adapter.MicAdapter;
import com.example.feng.safetyonline.adapter.SessionAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.bean.SessionBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.help.bean.OnlineDetailBean;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 咨询会话：顶部为咨询详情（ask/view，点击展开/收起），中间为回复列表（ask/replyList），底部输入回复（ask/reply）。
 * ask/check 告知本人是否提问人及咨询状态（2 已结束）。
 * 提问人：结束咨询（ask/finish）后评价（SessionEvaluateActivity，ask/evaluateList 判断是否已评价）。
 * 回复人：可从题库选答案（QuestionBeakActivity：10 直接发送，20 放入输入框），可寻求帮助（ask/requestHelp）。
 * 收到本咨询的推送时刷新回复列表。
 */
public class Session2Activity extends BaseActivity implements OnRefreshListener {

    /**
     * The check request reports this state for an ended consultation; any other value counts as
     * open.
     */
    private static final int STATE_FINISHED = 2;
    /**
     * Request code for the question bank; onActivityResult handles its result codes 10 and 20.
     */
    private static final int REQUEST_LIB = 100;
    /**
     * Request code for the evaluation screen; any result, even one without data, triggers a fresh
     * check and list.
     */
    private static final int REQUEST_EVALUATE = 1000;

    /**
     * These fields are package-private because ButterKnife cannot bind private fields; initView
     * already uses them, so binding has to happen before it runs.
     */
    @BindView(R.id.act_seesion_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.act_session_recy)
    RecyclerView mRecy;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_session_like_img)
    ImageView mImgLike;
    @BindView(R.id.act_session_input_ed)
    EditText mEdInput;
    @BindView(R.id.act_session_send_btn)
    TextView mBtnSend;
    @BindView(R.id.act_session_head_cir)
    CircleImageView mCirImage;
    @BindView(R.id.act_session_name_tv)
    TextView mTvName;
    @BindView(R.id.act_session_phone_tv)
    TextView mTvPhone;
    @BindView(R.id.act_session_time_tv)
    TextView mTvTime;
    @BindView(R.id.act_sessioon_detail_tv)
    TextView mTvDetail;
    @BindView(R.id.act_session_detail_con)
    ConstraintLayout mConDetail;
    @BindView(R.id.act_session_over_img)
    ImageView mImgOver;
    @BindView(R.id.act_session_img_recy)
    RecyclerView mRecyImg;
    @BindView(R.id.act_session_mic_recy)
    RecyclerView mRecyMic;
    @BindView(R.id.root)
    LinearLayout mConRoot;
    @BindView(R.id.act_sessioon_go_img)
    ImageView mImgGo;

    /**
     * Consultation id from the intent, -1 when absent. It is sent as askId in most requests, as
     * eventId in the detail and evaluation requests, and compared as text with pushed event ids.
     */
    private int mId;
    private InteractModel mInteractModel;
    private SessionAdapter mAdapter;
    /**
     * Passed to SessionAdapter at construction; httpList clears and refills this same instance
     * rather than assigning a new list.
     */
    private List<SessionBean.MessagesBean> mList = new ArrayList<>();
    private CameraAdapter mCameraAdapter;
    /**
     * Images first, then videos; the position clicked in the grid indexes into this list when the
     * zoom screen opens.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private MicAdapter mMicAdapter;
    /**
     * Voice clips of the question; a click position indexes into this list to find the path to
     * play.
     */
    private List<MessageBean> mVoices = new ArrayList<>();
    private boolean mAskIsMe;
    private boolean mFinished;
    /**
     * Fetched only when the user is the asker and the consultation has ended, and showState reads
     * it only in that same case; otherwise it stays false.
     */
    private boolean mEvaluated;

    @Override
    protected int getLayoutId() {
        return R.layout.act_session;
    }

    @Override
    protected void initView() {
        // A missing extra makes -1 flow into every request and into the push comparison.
        mId = getIntent().getIntExtra("id", -1);
        // Besides the header, this title is what the question bank later receives as its type.
        CharSequence title = getIntent().getCharSequenceExtra("title");
        mTvTitle.setText(TextUtils.isEmpty(title) ? "咨询详情" : title);
        mInteractModel = new InteractModel(this, mSmartRefresh);

        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SessionAdapter(this, mList);
        mRecy.setAdapter(mAdapter);

        // Clicking a thumbnail opens ZoomSnapShotActivity with the full mAlbumFiles list and the
        // clicked index.
        mCameraAdapter = new CameraAdapter(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, ReUpDataListener listener, int position) {
                Intent intent = new Intent(Session2Activity.this, ZoomSnapShotActivity.class);
                intent.putExtra("picpath_list", mAlbumFiles);
                intent.putExtra("picpath_pos", position);
                startActivity(intent);
            }
        }, false);
        mRecyImg.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyImg.setAdapter(mCameraAdapter);

        mMicAdapter = new MicAdapter(this, R.layout.recy_voice_item, mVoices);
        mMicAdapter.setDelect(false);
        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The shared player is given this row's icon and its current animation is stopped,
                // then it plays the clip at the clicked position.
                PlayVoice.getInstance().setImageView((ImageView) viewHolder.itemView.findViewById(R.id.iv_voice));
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                PlayVoice.getInstance().play(mVoices.get(position).getPath());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRecyMic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyMic.setAdapter(mMicAdapter);

        // All three buttons stay hidden until showState first runs, which happens only when the
        // check request answers.
        mImgLike.setVisibility(View.GONE);
        mImgOver.setVisibility(View.GONE);
        mImgGo.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mImgLike.setOnClickListener(this);
        mImgOver.setOnClickListener(this);
        mImgGo.setOnClickListener(this);
        mConRoot.setOnClickListener(this);
        mSmartRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The three callbacks may arrive in any order; each updates its own views, and only the
        // check path runs showState.
        httpDetail();
        httpCheck();
        httpList();
    }

    /**
     * Body shared by the check, list, evaluation lookup, finish and help requests; httpReply and
     * httpDetail build their own bodies.
     */
    private String askParams() {
        JSONObject object = new JSONObject();
        object.put("askId", mId);
        return object.toJSONString();
    }

    private void httpDetail() {
        JSONObject object = new JSONObject();
        object.put("eventId", mId);
        mInteractModel.getDetail(object.toJSONString(), new OnCallbackBean<OnlineDetailBean>() {
            @Override
            public void callback(ResponseT<OnlineDetailBean> t, int code) {
                // A missing payload or detail leaves the header as it was, keeping any earlier
                // content.
                if (t.getData() == null || t.getData().getAskDetail() == null) {
                    return;
                }
                OnlineDetailBean.AskDetailBean detail = t.getData().getAskDetail();
                // The empty-string prefix turns a missing name, phone or content into the text
                // null rather than an empty field.
                mTvName.setText("" + detail.getAskerName());
                mTvPhone.setText("" + detail.getContactPhone());
                mTvTime.setText(TimeUtils.getyyyyMMddHHmmTime(detail.getAskTime()));
                mTvDetail.setText("" + detail.getContent());
                // Cleared before refilling so a repeated load does not duplicate attachments;
                // images are added before videos, which fixes their grid positions.
                mAlbumFiles.clear();
                if (detail.getImg() != null) {
                    for (OnlineDetailBean.AskDetailBean.ImgBean img : detail.getImg()) {
                        mAlbumFiles.add(albumFile(img.getFilePath(), AlbumFile.TYPE_IMAGE));
                    }
                }
                if (detail.getVideo() != null) {
                    for (OnlineDetailBean.AskDetailBean.VideoBean video : detail.getVideo()) {
                        mAlbumFiles.add(albumFile(video.getFilePath(), AlbumFile.TYPE_VIDEO));
                    }
                }
                mCameraAdapter.notifyDataSetChanged(mAlbumFiles);
                mVoices.clear();
                if (detail.getVoice() != null) {
                    for (OnlineDetailBean.AskDetailBean.VoiceBean voice : detail.getVoice()) {
                        // Each voice clip becomes a MessageBean that holds only its path, which is
                        // what the click handler reads.
                        MessageBean bean = new MessageBean();
                        bean.setPath(voice.getFilePath());
                        mVoices.add(bean);
                    }
                }
                mMicAdapter.setDates(mVoices);
            }
        });
    }

    /**
     * Sets only the path and media type; all other AlbumFile fields keep their defaults.
     */
    private AlbumFile albumFile(String path, int mediaType) {
        AlbumFile file = new AlbumFile();
        file.setPath(path);
        file.setMediaType(mediaType);
        return file;
    }

    /**
     * data: {isAsker:boolean, state:int}
     */
    private void httpCheck() {
        mInteractModel.checkIsAllowCreartAsk(askParams(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                // A null payload leaves both flags and all controls as they were.
                if (t.getData() == null) {
                    return;
                }
                JSONObject data = (JSONObject) JSON.toJSON(t.getData());
                mAskIsMe = data.getBooleanValue("isAsker");
                // Example: state 2 gives mFinished true; state 1, or a missing state read as 0,
                // gives false.
                mFinished = data.getIntValue("state") == STATE_FINISHED;
                // The adapter receives the role flag and then redraws its rows.
                mAdapter.setIsMe(mAskIsMe);
                mAdapter.notifyDataSetChanged();
                // The like button offers evaluation only to the asker of an ended consultation, so
                // only then does the code look up whether an evaluation exists.
                if (mAskIsMe && mFinished) {
                    httpHasEvaluate();
                }
                // Runs at once with the earlier mEvaluated value; if the lookup was started, its
                // callback runs showState again with the fresh value.
                showState();
            }
        });
    }

    /**
     * data: {evaluate:[...]}，非空即已评价
     */
    private void httpHasEvaluate() {
        mInteractModel.getHasEvaluate(askParams(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                JSONObject data = t.getData() == null ? null : (JSONObject) JSON.toJSON(t.getData());
                JSONArray evaluate = data == null ? null : data.getJSONArray("evaluate");
                // A missing payload, a missing key or an empty array all mean no evaluation yet.
                mEvaluated = evaluate != null && !evaluate.isEmpty();
                showState();
            }
        });
    }

    /**
     * Example: for an asker of an ended, unevaluated consultation, input and send are disabled
     * with the ended hint, the end and question-bank buttons are hidden, and the like button shows
     * for evaluation. For a replier on an open consultation, input is enabled and the end,
     * question-bank and like buttons all show, with the like button sending a help request. For an
     * asker on an open consultation, only the end button shows.
     */
    private void showState() {
        mEdInput.setEnabled(!mFinished);
        mBtnSend.setEnabled(!mFinished);
        mEdInput.setHint(mFinished ? "咨询已结束" : "请输入内容");
        // The end button shows to both sides while the consultation is open, so a replier can end
        // it too; finishAsk then opens evaluation only for the asker.
        mImgOver.setVisibility(mFinished ? View.GONE : View.VISIBLE);
        mImgGo.setVisibility(!mAskIsMe && !mFinished ? View.VISIBLE : View.GONE);
        boolean canEvaluate = mAskIsMe && mFinished && !mEvaluated;
        boolean canRequestHelp = !mAskIsMe && !mFinished;
        mImgLike.setVisibility(canEvaluate || canRequestHelp ? View.VISIBLE : View.GONE);
    }

    private void httpList() {
        mInteractModel.getSessionList(askParams(), new OnCallbackBean<SessionBean>() {
            @Override
            public void callback(ResponseT<SessionBean> t, int code) {
                // A null payload or message list keeps the previous list on screen.
                if (t.getData() == null || t.getData().getMessages() == null) {
                    return;
                }
                mList.clear();
                mList.addAll(t.getData().getMessages());
                // The header avatar comes from the first message sent by the asker; if no message
                // has isAsker 1, the avatar is left unchanged.
                for (SessionBean.MessagesBean bean : mList) {
                    if (bean.getIsAsker() == 1) {
                        Glide.with(Session2Activity.this).load(bean.getHeadImg()).placeholder(R.drawable.ic_talk_head).into(mCirImage);
                        break;
                    }
                }
                // After each load the view scrolls to the last message, so the newest reply is in
                // view.
                mAdapter.notifyDateChange(mList);
                if (mList.size() > 0) {
                    mRecy.scrollToPosition(mList.size() - 1);
                }
            }
        });
    }

    private void httpReply(String content) {
        // Whitespace-only input is rejected with a toast; the trimmed text is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showShortToast(this, "请输入内容");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("askId", mId);
        object.put("content", content.trim());
        mInteractModel.reply(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                // Runs on any callback: it clears the input, hides the keyboard and reloads the
                // list so the new reply appears.
                mEdInput.setText("");
                hideKeyBoard();
                httpList();
            }
        });
    }

    private void finishAsk() {
        // The request goes out only after the user confirms with the positive button.
        new AlertDialog.Builder(mActivity)
                .setTitle("确定结束本次咨询？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mInteractModel.finish(askParams(), new OnCallbackBean() {
                            @Override
                            public void callback(ResponseT t, int code) {
                                // Sets mFinished locally instead of rerunning the check, so the
                                // controls switch without another round trip; the asker is then
                                // sent straight to evaluation.
                                mFinished = true;
                                showState();
                                httpList();
                                if (mAskIsMe) {
                                    evaluate();
                                }
                            }
                        });
                    }
                }).show();
    }

    private void requestHelp() {
        mInteractModel.requestHelp(askParams(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                // Falls back to a fixed confirmation text when the server sends no description.
                ToastUtils.showShortToast(Session2Activity.this, TextUtils.isEmpty(t.getResultDesc()) ? "已发出求助" : t.getResultDesc());
            }
        });
    }

    private void evaluate() {
        Intent intent = new Intent(this, SessionEvaluateActivity.class);
        // The id goes in as an int extra named eventId.
        intent.putExtra("eventId", mId);
        startActivityForResult(intent, REQUEST_EVALUATE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads only the reply list, not the header or the state flags.
        httpList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_session_send_btn:
                httpReply(mEdInput.getText().toString());
                break;
            case R.id.root:
                mConDetail.setVisibility(mConDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.act_session_over_img:
                finishAsk();
                break;
            case R.id.act_session_like_img:
                // The same button means evaluate for the asker and request help for a replier;
                // showState shows it only in those two situations.
                if (mAskIsMe) {
                    evaluate();
                } else {
                    requestHelp();
                }
                break;
            case R.id.act_sessioon_go_img:
                Intent intent = new Intent(this, QuestionBeakActivity.class);
                // The title text is passed as the type, so the bank receives either the caller's
                // title or the default.
                intent.putExtra("type", mTvTitle.getText().toString());
                startActivityForResult(intent, REQUEST_LIB);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent skips the question bank result whatever the result code is.
        if (requestCode == REQUEST_LIB && data != null) {
            String content = data.getStringExtra("content");
            // Example: result 10 posts the chosen answer at once through httpReply; result 20 only
            // fills the input and moves the cursor to its end for editing; any other code does
            // nothing.
            if (resultCode == 10) {
                httpReply(content);
            } else if (resultCode == 20) {
                mEdInput.setText(content);
                mEdInput.setSelection(mEdInput.length());
            }
        } else if (requestCode == REQUEST_EVALUATE) {
            // Runs for any result code, including a cancelled evaluation, so the flags and the
            // list are re-read after returning.
            httpCheck();
            httpList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqtt(MqttBaseBean bean) {
        // Pushes match when the int id, as text, equals the pushed event id; pushes for other
        // consultations or without a body are ignored.
        if (bean.getBody() != null && String.valueOf(mId).equals(bean.getBody().getEventId())) {
            // Rerunning the check picks up an end of the consultation done by the other side, and
            // reloading the list picks up new replies.
            httpCheck();
            httpList();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids the exception EventBus throws on a second registration; onStop
        // unregisters, so pushes arrive only while the activity is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing clip when the screen pauses, so playback started here does not go on
        // after the user leaves.
        if (PlayVoice.getInstance().isPlaying()) {
            PlayVoice.getInstance().stopPlay();
        }
    }
}
