/*
 * Builds fixed paths under the external storage root once, when the class is first loaded. Both
 * fields are computed from Environment at that moment and do not change afterwards.
 */
package app.link;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储上的应用路径
 */
public final class StoragePaths {
    /**
     * 应用在外部存储上的根目录
     */
    public static final String idiomDir = new File(Environment.getExternalStorageDirectory(), "idiom").getPath();

    /**
     * 测试设备上的主机配置文件（见 NetConfig）
     */
    public static final String httpAddressFile = new File(idiomDir, "http_address.properties").getPath();

    private StoragePaths() {
    }
}
