// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): a friends/profile query result.
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {
    public int flag;
    public int platform;
    public String msg;
    public Vector<PersonInfo> persons;
}
