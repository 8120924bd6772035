// Stand-in for an obfuscated outside class whose work is unknown; it does nothing.
package c.d.d;

public class e0 {

    public static void c(boolean enabled) {
    }
}
