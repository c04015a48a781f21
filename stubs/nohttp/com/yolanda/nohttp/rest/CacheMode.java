// Working replacement of NoHttp's CacheMode, written for this project: there is no cache, every request goes
// to the network.
package com.yolanda.nohttp.rest;

public enum CacheMode {
    ONLY_REQUEST_NETWORK
}
