/*
 * Contract for deriving the signature fields sent with request parameters.
 */
package com.garnovia.dianfuxueyuan.api;

import java.util.Map;

public interface ISignStrategy {

    Map<String, String> sign(Map<String, String> params);
}
