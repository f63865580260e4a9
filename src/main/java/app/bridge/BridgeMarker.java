package app.bridge;

/**
 * 应用被回流拉起的标记
 */
public class BridgeMarker {
}
