/* Part of the backend stand-in (see Backend): main screen, messages, Me tab and version endpoints. */
package com.example.feng.safetyonline.backend;

class MainTabsApi {
    static void register(Backend backend) {
    }
}
