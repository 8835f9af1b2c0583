// Stand-in for a repackaged fastjson (not part of this project): the plain fastjson JSONObject.
package com.xh.fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {

    public JSONObject() {
        super();
    }
}
