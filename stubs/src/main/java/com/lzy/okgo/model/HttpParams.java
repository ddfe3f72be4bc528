/* Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: only the members this app calls, done over OkHttp 3.12. */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        if (isReplace.length == 0 || isReplace[0]) {
            values.clear();
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        putFileParams(key, files);
    }

    public void putFileParams(String key, List<File> files) {
        if (key == null || files == null || files.isEmpty()) {
            return;
        }
        List<File> values = fileParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            fileParamsMap.put(key, values);
        }
        values.addAll(files);
    }
}
