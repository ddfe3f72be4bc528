/* Part of the backend stand-in (see Backend): the lost and found, found item and consultation endpoints. */
package com.example.feng.safetyonline.backend;

class FindApi {
    static void register(Backend backend) {
    }
}
