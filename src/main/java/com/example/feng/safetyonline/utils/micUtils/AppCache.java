/*
 * Holds one static PlayService reference that setPlayService replaces; passing null clears it.
 */
package com.example.feng.safetyonline.utils.micUtils;

import com.example.feng.safetyonline.service.PlayService;

public class AppCache {

    private static PlayService sPlayService;

    public static void setPlayService(PlayService playService) {
        sPlayService = playService;
    }
}
