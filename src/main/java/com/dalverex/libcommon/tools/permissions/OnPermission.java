/*
 * Two-way permission result: hasPermission gets the granted names and noPermission gets the denied
 * names.
 */
package com.dalverex.libcommon.tools.permissions;

import java.util.List;

/**
 *  OnPermisson回调
 */
public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
