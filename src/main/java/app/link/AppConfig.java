/*
 * Build-time constants for package identity, channel, version and named settings, all read
 * statically by other classes. Each String and primitive field here is a compile-time constant,
 * which javac copies into every class that reads it. A changed value therefore takes effect only
 * after those classes are recompiled.
 */
package app.link;

/**
 * description ： 常量定义类
 */
public final class AppConfig {

    public static final String packageName = "com.idiom.city";
	public static final String buildType = "release";
	/**
	 * ChannelManager.getChannel returns this value when the manifest has no CHANNEL meta-data
	 * entry or reading it fails.
	 */
	public static final String channel = "city";
    public static final boolean debugMode = false;
    public static final boolean releaseMode = false;
    /**
     * Fixed at build time and separate from the installed version that AppLaunchUtils reads from
     * the package manager at run time.
     */
    public static final int versionCode = 101;
    public static final String versionName = "1.0.1";
    public static final String settingCapA = "";
	public static final String settingCapB = "";
	public static final String settingCapC = "";
    public static final String settingCapD = "";
	public static final String settingCapE = "20";
	public static final String settingCapF = "";
	public static final String settingCapG = "";
	public static final String settingCapH = "";
	public static final String settingCapI = "";
	public static final String settingCapJ = "";
	public static final String settingCapK = "";
	public static final String settingCapL = "";
	public static final String settingCapM = "";
	public static final String settingCapN = "";
	public static final String settingCapO = "";
	public static final String settingCapP = "";
	public static final String settingCapQ = "";
	public static final String settingCapR = "";
	public static final String settingCapS = "";
	public static final String settingCapT = "";
	public static final String settingCapU = "";
	public static final String settingCapV = "";
	public static final String settingCapW = "";
	public static final String settingCapX = "";
	public static final String settingCapY = "";
	public static final String settingCapZ = "";

	public static final String settingAa = "";
	public static final String settingAb = "";

	public static final String settingG = "";
	public static final String settingH = "";
	public static final String settingJ = "";
	public static final String settingL = "";
	public static final String settingM = "";
	public static final String settingN = "";
	public static final String settingO = "";
	public static final String settingP = "";
	public static final String settingQ = "";
	public static final String settingR = "https://api.example/";
	public static final String settingS = "https://api.example/";
	public static final String settingT = "";
	public static final String settingU = "";
	public static final String settingV = "";
	public static final String settingW = "";
	public static final String settingX = "";
	public static final String settingZ = "";

    /**
     * The boxed Integer fields are not compile-time constants, so readers load them at run time
     * and must unbox them for arithmetic.
     */
    public static final Integer cacheLimit = 2500000;

    public static final Integer sceneAdChannel = 56;

    public static final String settingB = "";
    public static final String settingC = "";
    public static final String settingF = "";
    public static final String settingI = "";
    public static final String settingY = "";
    public static final String settingAc = "";
    public static final String xiaomiAppId = "";
    public static final String xiaomiAppKey = "";
    public static final String sensorsServerUrl = "";
    /**
     * apiHost and envHost alias settingR and settingS, so editing either setting changes the
     * matching host. Both are still constant expressions and are inlined into readers the same
     * way.
     */
    public static final String apiHost = settingR;
    public static final String envHost = settingS;
    /**
     * productId aliases settingCapK.
     */
    public static final String productId = settingCapK;
    public static final int platformVersion = 1;


}
