/* Part of the backend stand-in (see Backend): the command and control, location report and background upload endpoints. */
package com.example.feng.safetyonline.backend;

class ControlApi {
    static void register(Backend backend) {
    }
}
