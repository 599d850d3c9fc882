/*
 * Stand-in for the support library's context helper under its shrunk name, which no registry
 * serves: c(Context, int) is the colour of a resource.
 */
package android.support.v4.c;

import android.content.Context;

public class b {

    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
