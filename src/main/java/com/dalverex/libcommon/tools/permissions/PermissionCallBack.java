/*
 * A single callback that delivers the obtained permissions plus an isAll flag.
 */
package com.dalverex.libcommon.tools.permissions;

import java.util.List;

public interface PermissionCallBack {
//    所有权限，授权成功
    void AuthorizationSuccess(List<String> obtaineds,boolean isAll);
}
