/*
 * Debug-only host override read from a Properties file at StoragePaths.httpAddressFile. A lazily
 * created singleton loads the file once. getHost returns the "host" value, or "" in release builds
 * or when the file or key is missing. saveHost writes the value through updateProperty and then
 * replaces the singleton, so later getInstance calls see the new host. Callers in ApiRequestHelper
 * treat an empty host as "no override".
 */
package com.obraren.business.net;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;

import app.link.StoragePaths;
import debug.DebugMode;
import log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 从配置文件中读取主机配置信息。
 *
 * 配置文件主要在测试设备上使用。格式如下：
 *      (String; String)
 *      Key    ==== Value
 *      host ==== api.example
 */
public class NetConfig {
    private static final String KEY_HOST = "host";
    private static volatile NetConfig instance;

    private Properties properties;

    private NetConfig() {
        properties = new Properties();
        // Release builds keep an empty Properties, so getHost always returns "".
        if (!DebugMode.isDebug()) {
            return;
        }
        // A missing or unreadable file leaves properties empty instead of throwing.
        try (FileInputStream in = new FileInputStream(StoragePaths.httpAddressFile)) {
            properties.load(in);
        } catch (Exception e) {
            // ignore
        }
    }

    public static NetConfig getInstance() {
        // Double-checked locking on a volatile field, so at most one instance is published.
        if (instance == null) {
            synchronized (NetConfig.class) {
                if (instance == null) {
                    instance = new NetConfig();
                }
            }
        }
        return instance;
    }

    public String getHost() {
        if (properties != null) {
            return properties.getProperty(KEY_HOST, "");
        }

        return "";
    }

    public void saveHost(String host) {
        // Without debug mode and the storage permission, the call does nothing.
        if (DebugMode.isDebug() &&
                PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File rootDir = new File(StoragePaths.idiomDir);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            File httpBaseFile = new File(StoragePaths.httpAddressFile);
            if (!httpBaseFile.exists()) {
                try {
                    httpBaseFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            writeHostProperty(KEY_HOST, host);
            // A new instance reloads the file; callers still holding the old instance keep seeing
            // the old host.
            instance = new NetConfig();
        }
    }

    private static void writeHostProperty(String key, String value) {
        updateProperty(StoragePaths.httpAddressFile, key, value);
    }

    /**
     * 更新属性值
     *
     * @param path          文件路径
     * @param propertyName  properties名称
     * @param propertyValue properties值
     */
    public static void updateProperty(String path, String propertyName, String propertyValue) {
        InputStream is = null;
        OutputStream os = null;

        try {
            Properties properties = new Properties();
            is = new FileInputStream(path);
            // The whole file is loaded before it is reopened for writing, so the other keys
            // survive the rewrite. If loading fails, nothing is written.
            properties.load(is);

            // FileOutputStream truncates the file, so store rewrites every property.
            os = new FileOutputStream(path);
            properties.setProperty(propertyName, propertyValue);
            properties.store(os, "Update '" + propertyName + "' value");
        } catch (IOException e) {
            Logger.printTagged("BaseNetProperties",
                    "Visit " + path + " for updating " + propertyName + " value error");
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
