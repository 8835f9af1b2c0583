package com.dalverex.libnetwork;

//描述接口返回数据类
public class ApiResponse<T> {
    /**
     * Generic response envelope; T is the type of the body payload.
     */
    public boolean success;//" 是否成功
    public int status;//" 返回码
    public String message;//" 错误时的错误信息
    public T body;//数据
}
