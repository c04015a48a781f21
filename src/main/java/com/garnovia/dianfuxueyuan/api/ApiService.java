/*
 * Declares no methods or constants.
 */
package com.garnovia.dianfuxueyuan.api;

public interface ApiService {
}
