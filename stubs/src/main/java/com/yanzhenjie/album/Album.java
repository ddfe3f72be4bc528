/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls.
   The gallery is a dialog listing the media in the shared DCIM/Pictures/Movies folders; the camera writes a placeholder photo. */
package com.yanzhenjie.album;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.yanzhenjie.album.api.Camera;
import com.yanzhenjie.album.api.Choice;

public final class Album {

    private static AlbumConfig sConfig;

    public static void initialize(AlbumConfig config) {
        sConfig = config;
    }

    public static AlbumConfig getAlbumConfig() {
        if (sConfig == null) sConfig = AlbumConfig.newBuilder(null).build();
        return sConfig;
    }

    public static Choice image(Context context) {
        return new Choice(context, true);
    }

    public static Choice image(Fragment fragment) {
        return image(fragment.getActivity());
    }

    public static Choice album(Context context) {
        return new Choice(context, false);
    }

    public static Choice album(Fragment fragment) {
        return album(fragment.getActivity());
    }

    public static Camera camera(Context context) {
        return new Camera(context);
    }

    public static Camera camera(Fragment fragment) {
        return camera(fragment.getActivity());
    }
}
