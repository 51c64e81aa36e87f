/*
 * ART profile format versions, the four bytes after the "pro\0" magic: ART reads version 015 from
 * SDK 31 on, and version 010 on SDK 28 to 30.
 */
package app.dalnobex;

public final class ProfileVersions {
    public static final byte[] FOR_SDK_31 = {'0', '1', '5', 0};
    public static final byte[] FOR_SDK_28 = {'0', '1', '0', 0};
}
