package f.f0.b.d;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * View helpers: one click listener for a group of views, and short messages shown in a Toast.
 */
public class j_2 {

    private static Context context;

    /**
     * The application hands its Context here when it is created; h shows its messages with it.
     */
    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Sets listener on each of the views that target holds.
     */
    public static void e(Object target, View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public static void h(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
