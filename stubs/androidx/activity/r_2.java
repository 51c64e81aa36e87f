/*
 * Stand-in for the library helper PlusPlugin calls to encode a value for a URL query (l).
 */
package androidx.activity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class r_2 {
    public static String l(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
