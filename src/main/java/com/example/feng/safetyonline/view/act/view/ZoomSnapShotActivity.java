/*
 * Full-screen pager over the AlbumFile images and videos passed in "picpath_list", opened at index
 * "picpath_pos". Adapter inflates one page per image or video up front. Image pages load through
 * Glide, close on tap and can save the shown bitmap as a PNG. Video pages show a thumbnail and
 * play in a VideoView when the play icon is tapped, and their download icon posts a DownLoadBean
 * on EventBus. Starting a drag pauses videos through stopPlay, and Back first restores an expanded
 * ZoomHeaderView before closing.
 */
package com.example.feng.safetyonline.view.act.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.bean.DownLoadBean;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.widget.zoomview.ZoomHeaderView;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ZoomSnapShotActivity extends AppCompatActivity {
    private ArrayList<AlbumFile> mPathList;
    private ViewPager mViewPager;
    private Adapter mAdapter;
    private int mPicpathPos;
    private ZoomHeaderView mZoomHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_zoom_snap_shot);
        Intent intent = getIntent();
        // Defaults to the first page when the extra is absent.
        mPicpathPos = intent.getIntExtra("picpath_pos", 0);
        mPathList = intent.getParcelableArrayListExtra("picpath_list");
        mViewPager = findViewById(R.id.viewpager);
        mZoomHeader = findViewById(R.id.zoomHeader);
        mAdapter = new Adapter();
        mViewPager.setAdapter(mAdapter);
        // Keeps up to four pages on each side attached, so nearby pages are not destroyed and
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(4);
        // Called after setAdapter so the page count is known when the start position is applied.
        mViewPager.setCurrentItem(mPicpathPos);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Only the start of a user drag pauses playback, not the settling that follows it.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    mAdapter.stopPlay();
                }


            }
        });


    }


    /**
     * Pages are built once and kept in views in list order; instantiateItem and destroyItem only
     * fill, attach and detach them.
     */
    class Adapter extends PagerAdapter {
        private ArrayList<View> views = new ArrayList<>();

        public Adapter() {
            for (AlbumFile albumFile : mPathList) {
                if (albumFile.getMediaType() == AlbumFile.TYPE_IMAGE) {
                    views.add(View.inflate(ZoomSnapShotActivity.this, R.layout.item_img, null));
                } else if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {
                    views.add(View.inflate(ZoomSnapShotActivity.this, R.layout.act_video, null));
                }
            }
        }

        //对界面停止播放
        public void stopPlay() {
            // Pauses rather than stops, and shows the thumbnail and play icon again on every video
            // page.
            for (int i = 0; i < views.size(); i++) {
                if (mPathList.get(i).getMediaType() == AlbumFile.TYPE_VIDEO) {
                    VideoView videoView = (VideoView) views.get(i).findViewById(R.id.act_video_view);
                    videoView.pause();
                    ImageView imageView = (ImageView) views.get(i).findViewById(R.id.act_video_img);
                    ImageView mPlay = (ImageView) views.get(i).findViewById(R.id.act_video_play);
                    imageView.setVisibility(View.VISIBLE);
                    mPlay.setVisibility(View.VISIBLE);
                }
            }

        }

        //对图片进行下载操作
        public void save(ImageView iv) throws IOException {
            // Writes the bitmap currently shown in iv as a PNG named by the current time in
            // milliseconds, under safeOnline/img in external storage, creating the folder if
            // needed.
            BitmapDrawable bmpDra = (BitmapDrawable) iv.getDrawable();
            Bitmap bmp = bmpDra.getBitmap();
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/safeOnline/img";
            String imgName = String.valueOf(System.currentTimeMillis());
            File dirs = new File(dir);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            String fileName = dir + "/" + imgName + ".png";
            File file = new File(fileName);
            if (!file.exists()) {
                dirs.mkdir();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();

            //发广播通知系统相册刷新
            Intent mediaScanIntent = new Intent();
            // The media-scan broadcast lets the system gallery pick up the new file.
            mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUrl = Uri.fromFile(file);
            mediaScanIntent.setData(contentUrl);
            sendBroadcast(mediaScanIntent);
            ToastUtils.showLongToast(getApplicationContext(), "成功保存到相册");

        }


        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Listeners are set again each time a page is instantiated, because the same prebuilt
            // view is reattached.
            if (mPathList.get(position).getMediaType() == AlbumFile.TYPE_IMAGE) {

                Glide.with(ZoomSnapShotActivity.this)
                        .load(mPathList.get(position).getPath())
                        .placeholder(R.drawable.ic_defaul)
                        .into((ImageView) views.get(position).findViewById(R.id.imageView));
                container.addView(views.get(position));
                views.get(position).findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                //下载操作
                views.get(position).findViewById(R.id.act_download_img).setOnClickListener(new View.OnClickListener() {//保存图片
                    @Override
                    public void onClick(View view) {
                        try {
                            // An IOException from save is caught below and shown as a toast.
                            save((ImageView) views.get(position).findViewById(R.id.imageView));
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast(getApplicationContext(), "保存错误，请检查内存是否已满");
                        }
                    }
                });

            } else if (mPathList.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                final AlbumFile albumFile = mPathList.get(position);
                final ImageView imageView = (ImageView) views.get(position).findViewById(R.id.act_video_img);
                if (!TextUtils.isEmpty(albumFile.getId())) {
                    Album.getAlbumConfig().getAlbumLoader().load(imageView, albumFile);//加载缩略图片
                } else {
                    Album.getAlbumConfig().getAlbumLoader().load(imageView, albumFile);//加载缩略图片
                }

                //点击下载操作
                views.get(position).findViewById(R.id.act_download_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //下载文件
                        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/safeOnline/video";
                        File dirs = new File(dir);
                        if (!dirs.exists()) {
                            dirs.mkdirs();
                        }
                        DownLoadBean bean = new DownLoadBean();
                        bean.setName(albumFile.getBucketName());
                        bean.setPath(albumFile.getPath());
                        bean.setDir(dir);
                        // This only creates the video folder and posts the name, source path and
                        // target folder; the download itself is left to subscribers of
                        // DownLoadBean on the default EventBus.
                        EventBus.getDefault().post(bean);
                    }
                });


                final VideoView videoView = (VideoView) views.get(position).findViewById(R.id.act_video_view);
                // The URI is set when the page attaches, but playback waits for the play icon.
                videoView.setVideoURI(Uri.parse(mPathList.get(position).getPath()));

                final ImageView mPlay = (ImageView) views.get(position).findViewById(R.id.act_video_play);
                mPlay.setVisibility(View.VISIBLE);
                // On completion or error the thumbnail and play icon come back, so the page can be
                // played again.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        imageView.setVisibility(View.VISIBLE);
                        mPlay.setVisibility(View.VISIBLE);
                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        imageView.setVisibility(View.VISIBLE);
                        mPlay.setVisibility(View.VISIBLE);
                        // Returning false leaves the error unhandled, so the VideoView's own error
                        // handling also runs.
                        return false;
                    }
                });
                mPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the URI again before start makes each tap play from the
                        // beginning.
                        Uri uri = Uri.parse(mPathList.get(position).getPath());
                        videoView.setVideoURI(uri);
                        videoView.start();
                        imageView.setVisibility(View.GONE);
                        mPlay.setVisibility(View.GONE);
                        //设置视频控制器
                        videoView.setMediaController(new MediaController(ZoomSnapShotActivity.this, true));
                    }
                });
                container.addView(views.get(position));

            }
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view only; it stays in views for the next instantiateItem.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onBackPressed() {
        // While the header is expanded, Back only restores it; a second Back closes the screen.
        if (mZoomHeader.isExpand()) {
            mZoomHeader.restore(mZoomHeader.getY());
        } else {
            finish();
        }
    }


    /**
     * Returns one frame of the video at videoUrl, or null when setDataSource rejects it; the
     * retriever is released in every case.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            //根据URL获取缩略图
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            //获得一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
