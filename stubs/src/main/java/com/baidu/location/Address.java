/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the members this app calls. */
package com.baidu.location;

public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
