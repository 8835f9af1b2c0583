/*
 * Adds the game's pid and gid to a request's params without touching the caller's map. pid and gid
 * overwrite any entries with the same names.
 */
package com.dalverex.channel.tools;

import com.dalverex.channel.constants.SDKConstants;

import java.util.HashMap;

public class HttpsParam {
    /**
     * A copy of the params with the game's pid and gid added.
     */
    public static HashMap<String, Object> packHttpParams(HashMap<String, Object> params) {
        HashMap<String, Object> packed = new HashMap<>(params);
        packed.put("pid", SDKConstants.pid);
        packed.put("gid", SDKConstants.gid);
        return packed;
    }
}
