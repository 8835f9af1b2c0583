package com.obmebex.sdkall.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalverex.ysdklibrary.openapi.tools.SPUtils;

import org.junit.Test;

public class LoginJobTest extends HostTestBase {

    @Test
    public void initThenQqLoginReachesHostWithServerUid() throws Exception {
        request.doThridInit(null);
        loginWithQq("p1");
        assertEquals("onInitSucces", events.get(0));
        assertEquals("p1", SPUtils.getOpenId(activity));
        assertEquals("QQ", SPUtils.getLoginType(activity));
        assertTrue(SPUtils.getOpenkey(activity) != null);
    }
}
