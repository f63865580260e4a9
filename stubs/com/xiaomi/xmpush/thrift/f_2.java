package com.xiaomi.xmpush.thrift;

/**
 * Stand-in for the Xiaomi push SDK's message type (see com.xiaomi.mipush.sdk in stubs/).
 */
public class f_2 {
}
