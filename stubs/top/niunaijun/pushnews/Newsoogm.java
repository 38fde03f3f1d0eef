/* Stand-in for the push library, whose service can't be had here: it does nothing. */
package top.niunaijun.pushnews;

import android.app.Activity;

public class Newsoogm {
    public static void supoortsystem(Activity activity) {
    }
}
