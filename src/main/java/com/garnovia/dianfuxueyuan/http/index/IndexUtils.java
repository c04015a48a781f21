/*
 * Declares an empty public class in the index HTTP package; it has no fields or methods.
 */
package com.garnovia.dianfuxueyuan.http.index;

public class IndexUtils {

}
