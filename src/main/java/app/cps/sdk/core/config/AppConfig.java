/*
 * Describes the four shopping platforms as fixed constants with ids 1 to 4 and finds one by its
 * id.
 */
package app.cps.sdk.core.config;

/**
 * A shopping platform: its id, its Chinese name and the package of its app.
 */
public class AppConfig {

    /**
     * Also used as the package of the constant with id 4.
     */
    public static final String jdPackage = "com.jingdong.app.mall";

    public static final AppConfig DOUYIN = new AppConfig(1, "抖音", "com.ss.android.ugc.aweme");
    public static final AppConfig PDD = new AppConfig(2, "拼多多", "com.xunmeng.pinduoduo");
    public static final AppConfig TAOBAO = new AppConfig(3, "淘宝", "com.taobao.taobao");
    public static final AppConfig JD = new AppConfig(4, "京东", jdPackage);

    public final int platformType;
    public final String name;
    public final String packageName;

    public AppConfig(int platformType, String name, String packageName) {
        this.platformType = platformType;
        this.name = name;
        this.packageName = packageName;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The platform with this id, or null. */
    public static AppConfig of(int platformType) {
        // Checks the four constants in id order; an id outside 1 to 4, such as 0 or 5, returns
        // null, which callers must handle.
        for (AppConfig config : new AppConfig[]{DOUYIN, PDD, TAOBAO, JD}) {
            if (config.platformType == platformType) {
                return config;
            }
        }
        return null;
    }
}
