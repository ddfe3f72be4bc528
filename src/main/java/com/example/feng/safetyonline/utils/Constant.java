/*
 * Holds storage names: a bare picture folder name, a DCIM-relative zip folder, and an absolute
 * external DCIM path computed when the class loads.
 */
package com.example.feng.safetyonline.utils;

import android.os.Environment;

public class Constant {
    public static final String PIC_PATH = "alarmmanagejpPic";//图片的存放路径的文件夹名
    public static final String PIC_ZIP_PATH = Environment.DIRECTORY_DCIM+"/alarmmanagejp/piczip";
    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DCIM;//视频保存路径
}
