/*
 * BookShelfModule registers a ReadingOpener instance under this interface in Services.
 */
package app.download.ui;

import android.content.Context;

public interface ContextInitializer {
    void initialize(Context context);
}
