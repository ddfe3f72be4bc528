/* Part of the backend stand-in (see Backend): the asking for help and rescuing endpoints. */
package com.example.feng.safetyonline.backend;

class HelpApi {
    static void register(Backend backend) {
    }
}
