/* Part of the backend stand-in (see Backend): the main screen, messages, services menu, Me tab, news, tasks, points and volunteer endpoints. */
package com.example.feng.safetyonline.backend;

class MainApi {
    static void register(Backend backend) {
        MainTabsApi.register(backend);
    }
}
