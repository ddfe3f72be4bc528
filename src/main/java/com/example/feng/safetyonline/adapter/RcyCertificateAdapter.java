/*
 * Shows a grid of picked images where position 0 is an add cell that opens a multi-select picker
 * and every other cell opens a zoom view of its file. Binding a file starts its upload, tracked in
 * mUploading; progress and failure are drawn on the row's ProcessImageView, and the returned
 * server path is stored on the file. setData swaps in a new list and compares it with mOldFiles,
 * the copy kept from the previous call. upLoadDate is a second route that uploads every file
 * through an RxJava emitter.
 */
package com.example.feng.safetyonline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.UploadBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.view.act.view.ZZoomImageViewActivity;
import com.example.feng.safetyonline.view.widget.ProcessImageView;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RcyCertificateAdapter extends BaseAdapter<AlbumFile> {

    private APPModel mAppModel;
    /**
     * Rows below this position keep no delete button; with 3, positions 1 and 2 hide it and 3
     * onward show it. At the default 0, every row after the add cell shows it.
     */
    private int mInitSize;

    private List<AlbumFile> mOldFiles = new ArrayList<>();

    /**
     * Files whose upload has started or finished; entries are removed on failure or an empty reply
     * so the next bind sends them again.
     */
    private List<AlbumFile> mUploading = new ArrayList<>();

    public RcyCertificateAdapter(Context context, int layoutResId, List<AlbumFile> data) {
        super(context, layoutResId, data);
        this.mAppModel = new APPModel(context);
    }

    public void setInitSize(int initSize) {
        mInitSize = initSize;
    }

    /**
     * 重新添加数据
     *
     * @param datas
     */
    public void setData(List<AlbumFile> datas) {
        this.mDatas = datas;
        // A null list is stored as-is and the method returns without notifying the view.
        if (this.mDatas == null) {
            return;
        }
        if (this.mDatas.size() == 0) {
            notifyDataSetChanged();
            return;
        }

        if (mOldFiles.size() > 0) {

            //判断删除项是否删除
            for (int i = mOldFiles.size() - 1; i >= 0; i--) {
                boolean contains = this.mDatas.contains(mOldFiles.get(i));
                if (!contains) {

                    notifyItemRemoved(i);//刷新被删除的地方
                    mOldFiles.remove(i);

                }
            }

            //判断增加项是否增加
            for (int i = 0; i < this.mDatas.size(); i++) {
                boolean b = mOldFiles.contains(this.mDatas.get(i));
                if (!b) {
                    notifyItemChanged(i);
                }
            }
        }
        // Runs on every non-empty call, after the per-item notifications, so the whole grid
        // rebinds.
        notifyDataSetChanged();

        // mOldFiles is a copy of mDatas, so later in-place changes to mDatas do not change this
        // baseline.
        mOldFiles = new ArrayList<>(this.mDatas);

    }

    @Override
    protected void convert(final ViewHolder holder, final AlbumFile albumFile, final int position) {
        // The position is the one captured at this bind; the delete handler's full refresh rebinds
        // every row, which renews it.
        holder.setOnClickListener(R.id.iv_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 拍照
                 */
                if (position == 0) {
                    onTakeCompactPic();
                } else {
                    Intent intent = new Intent(mContext, ZZoomImageViewActivity.class);
                    intent.putExtra("zz_iv_path", albumFile.getPath());
                    mContext.startActivity(intent);
                }
            }
        });
        holder.setOnClickListener(R.id.iv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas().remove(position);
                RcyCertificateAdapter.this.notifyDataSetChanged();
            }
        });

        holder.getAdapterPosition();
        // The add cell has no delete button and shows the add icon instead of a file image.
        if (position == 0) {
            holder.setVisible(R.id.iv_cancel, false);
            holder.setImageResource(R.id.iv_pic, R.drawable.ic_add2);
        } else {
            //小于初始化的size不允许删除
            if (position > mInitSize - 1) {
                holder.setVisible(R.id.iv_cancel, true);
            } else {
                holder.setVisible(R.id.iv_cancel, false);
            }
            // The cast requires iv_pic to be a ProcessImageView in the item layout.
            Glide.with(mContext).load(albumFile.getPath())
                    .into(((ProcessImageView) holder.getView(R.id.iv_pic)));
        }
        // The first bind of a file starts its upload; rebinds do not start it again unless it
        // failed. Progress is drawn on this row's image view.
        if (!mUploading.contains(albumFile)) {
            // The add cell also passes through here; if its path is empty, httpDate returns
            // without a request and the cell stays in the set.
            mUploading.add(albumFile);
            httpDate(albumFile, (ProcessImageView) holder.getView(R.id.iv_pic));
        }
    }


    public void onTakeCompactPic() {
        // Opens the picker in multi-select with camera, four columns and at most nine picks, with
        // the current list checked in advance.
        Widget widget = Widget.newDarkBuilder(mContext)
                .title("选择图片")
                .build();

        Album.image(mContext)
                .multipleChoice()
                .widget(widget)
                .camera(true)
                .columnCount(4)
                .selectCount(9)
                .checkedList(getDatas())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The list is cleared and refilled in place with the add cell and the
                        // picker result.
                        // Anything holding the same list object sees the change. Cancel leaves the
                        // list untouched.
                        AlbumFile addCell = mDatas.get(0);
                        mDatas.clear();
                        mDatas.add(addCell);
                        mDatas.addAll(result);
                        RcyCertificateAdapter.this.notifyDataSetChanged();

                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                })
                .start();

    }


    public void upLoadDate() {

        // Uploads run on the io scheduler and events arrive on the main thread, where the observer
        // ignores them all. A null or empty list completes at once. Because every file's reply
        // completes or fails the same emitter, the first reply ends the stream, and later events
        // are dropped by RxJava.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Integer> emitter) throws Exception {
                if (mDatas == null || mDatas.size() == 0) {
                    emitter.onComplete();
                    return;
                }
                for (AlbumFile data : mDatas) {
                    httpDate(data, emitter);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    private Disposable mDisposable;
                    private int i;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        this.mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void httpDate(final AlbumFile albumFile, final ObservableEmitter<Integer> emitter) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("file", new File(albumFile.getPath()));
        mAppModel.upLoadPro(httpParams, new OnCallbackBean<UploadBean>() {


            @Override
            public void callingback(int progress) {
                super.callingback(progress);
                emitter.onNext(progress);
            }

            @Override
            public void callback(ResponseT<UploadBean> t, int id) {

                // An empty reply returns without completing or failing the emitter.
                if (t.getData() == null || t.getData().getFiles() == null || t.getData().getFiles().size() == 0)
                    return;

                // A file in mDatas is marked uploaded when its name matches the returned
                // original file name.
                for (AlbumFile albumFile : mDatas) {
                    // Only the last path segment is compared, e.g. a path ending in /photos/a.jpg
                    // matches an original name of a.jpg, so every listed file with that name is
                    // marked.
                    String path = new File(albumFile.getPath()).getName();
                    String originalFilename = t.getData().getFiles().get(0).getOriginalFilename();
                    if (path.equals(originalFilename))
                        albumFile.setUpLoad(true);
                }
                emitter.onComplete();
            }


            @Override
            public void onError(String e, int id) {
                // The error text e is not passed on; the emitter receives a Throwable with no
                // message.
                emitter.onError(new Throwable());

            }
        });
    }

    public void httpDate(final AlbumFile albumFile, final ProcessImageView processImageView) {
        HttpParams httpParams = new HttpParams();
        // An empty path sends nothing and leaves the file in mUploading.
        if (TextUtils.isEmpty(albumFile.getPath()))
            return;


        httpParams.put("file", new File(albumFile.getPath()));
        mAppModel.upLoadPro(httpParams, new OnCallbackBean<UploadBean>() {


            @Override
            public void callingback(int progress) {
                super.callingback(progress);
                processImageView.setProgress(progress);
            }

            @Override
            public void callback(ResponseT<UploadBean> t, int id) {

                // Removing the file lets a later bind send it again.
                if (t.getData() == null || t.getData().getFiles() == null || t.getData().getFiles().size() == 0) {
                    mUploading.remove(albumFile);
                    return;
                }

                // The file sent receives the path of the first returned file, and this
                // row's view is set to 100.
                albumFile.setUpLoad(true);
                String path = t.getData().getFiles().get(0).getPath();
                albumFile.setmUploadPath(path);
                processImageView.setProgress(100);
            }


            @Override
            public void onError(String e, int id) {
                // Clears the file so a rebind retries it, and marks this row's view as failed.
                mUploading.remove(albumFile);
                processImageView.setFailed();
            }
        });
    }

}
