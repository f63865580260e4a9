/*
 * Singleton that rewrites a Resources object's font scale in place: adapt pins it to 1.0, and
 * restore puts back the scale from the system configuration.
 */
package font;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 字体适配：应用内固定字号比例为 1，不随系统字体缩放
 */
public class FontAdaptation {
    private static final FontAdaptation INSTANCE = new FontAdaptation();

    public static FontAdaptation getInstance() {
        return INSTANCE;
    }

    public Resources adapt(Resources resources) {
        return applyScale(resources, 1.0f);
    }

    /**
     * 恢复系统字体缩放
     */
    public Resources restore(Resources resources) {
        return applyScale(resources, getFontScale(resources));
    }

    /**
     * 系统设置的字体缩放比例
     */
    public float getFontScale(Resources resources) {
        // Reads Resources.getSystem(), which applyScale never changes, so restore can recover the
        // user's scale after adapt.
        return Resources.getSystem().getConfiguration().fontScale;
    }

    @SuppressWarnings("deprecation")
    private Resources applyScale(Resources resources, float scale) {
        // Updates only when the scale differs; with a system scale of 1.3, adapt writes 1.0 and a
        // second adapt does nothing. The same object is returned either way.
        if (resources != null && resources.getConfiguration().fontScale != scale) {
            // Copying the current configuration keeps every other field and changes only
            // fontScale.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.fontScale = scale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
