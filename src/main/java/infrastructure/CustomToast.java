/*
 * Shows a short toast in one call, for code that has only a context.
 */
package infrastructure;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
