/*
 * Parses a response string into a value of the given Type.
 */
package com.dalverex.libnetwork;

import java.lang.reflect.Type;

public interface Convert<T> {
    //将String转类型T
    T convert(String response, Type type);
}
