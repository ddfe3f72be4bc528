/* Part of the backend stand-in (see Backend): the clue, activity (assist mission) and safety index endpoints. */
package com.example.feng.safetyonline.backend;

class ClueApi {
    static void register(Backend backend) {
    }
}
