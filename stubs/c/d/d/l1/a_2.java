// Stand-in for an obfuscated outside class whose work is unknown; it does nothing.
package c.d.d.l1;

import android.app.Activity;

public class a_2 {

    public static void h(Activity activity) {
    }
}
