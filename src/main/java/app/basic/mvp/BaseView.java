/*
 * Gives presenter views default loading and error behaviour. The loading calls keep one
 * ProgressDialog per view in maps keyed weakly by the view. A show records which LoadingConfig it
 * used, and a hide given a config dismisses only if that config is still the current one, so
 * overlapping loads do not hide each other's dialog.
 */
package app.basic.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.WeakHashMap;

/**
 * The view of a presenter. Its loading calls show and hide a loading dialog over the view's
 * Activity by default; its error call does nothing by default, and views that show an error
 * state override it.
 */
public interface BaseView {

    default void showLoading() {
        showLoading(null);
    }

    /**
     * Shows the loading dialog, with the message of {@code config} when given.
     */
    default void showLoading(@Nullable LoadingConfig config) {
        DefaultImpls.show(this, config);
    }

    default void hideLoading() {
        hideLoading(null);
    }

    /**
     * Hides the loading dialog; when {@code config} is given, only if it is the one showing.
     */
    default void hideLoading(@Nullable LoadingConfig config) {
        DefaultImpls.hide(this, config);
    }

    /**
     * A request failed; {@code tag} tells which one when the presenter passes it.
     */
    default void showError(@NonNull Throwable error, @Nullable Object tag) {
    }

    /**
     * The loading dialogs of the views, and the Java forms of the loading calls with a mask of
     * defaulted arguments (mask value 1 leaves the config at null).
     */
    final class DefaultImpls {
        /**
         * hide removes a view's entries, and the maps hold their view keys only weakly.
         */
        private static final WeakHashMap<BaseView, ProgressDialog> DIALOGS = new WeakHashMap<>();
        private static final WeakHashMap<BaseView, LoadingConfig> CONFIGS = new WeakHashMap<>();

        private DefaultImpls() {
        }

        public static void showLoading(@NonNull BaseView view, @Nullable LoadingConfig config, int mask, @Nullable Object marker) {
            // The marker argument is ignored; only bit 1 of the mask matters.
            view.showLoading((mask & 1) != 0 ? null : config);
        }

        public static void hideLoading(@NonNull BaseView view, @Nullable LoadingConfig config, int mask, @Nullable Object marker) {
            view.hideLoading((mask & 1) != 0 ? null : config);
        }

        static void show(@NonNull BaseView view, @Nullable LoadingConfig config) {
            Activity activity = activityOf(view);
            // No Activity, or one already finishing, means no dialog is shown at all.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            ProgressDialog dialog = DIALOGS.get(view);
            // A cached dialog from another Activity, for example from before the screen was
            // recreated, is replaced by one for the current Activity.
            if (dialog == null || activityOf(dialog.getContext()) != activity) {
                dialog = new ProgressDialog(activity);
                // Not cancelable, so only hideLoading closes it.
                dialog.setCancelable(false);
                DIALOGS.put(view, dialog);
            }
            // The message is reset on each show, so a show without a config clears an earlier
            // message.
            dialog.setMessage(config == null ? null : config.getMessage());
            CONFIGS.put(view, config);
            // A second show while the dialog is open only updates the message and the config.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        static void hide(@NonNull BaseView view, @Nullable LoadingConfig config) {
            ProgressDialog dialog = DIALOGS.get(view);
            // For example, load A shows with config a and load B then shows with b. hide(a) finds
            // b current and returns, leaving the dialog for hide(b). A hide with a null config
            // always goes on to dismiss.
            if (dialog == null || (config != null && CONFIGS.get(view) != config)) {
                return;
            }
            // The entries go before the dismiss, so a later show makes a fresh dialog.
            DIALOGS.remove(view);
            CONFIGS.remove(view);
            Activity activity = activityOf(dialog.getContext());
            // The dismiss is skipped when the Activity is already destroyed or the dialog is not
            // showing.
            if (dialog.isShowing() && activity != null && !activity.isDestroyed()) {
                dialog.dismiss();
            }
        }

        @Nullable
        private static Activity activityOf(@NonNull Object view) {
            // A Fragment's Activity may be null when the Fragment is not attached, and then show
            // does nothing.
            if (view instanceof Fragment) {
                return ((Fragment) view).getActivity();
            }
            if (view instanceof ContextOwner) {
                return activityOf(((ContextOwner) view).getContext());
            }
            // Otherwise the ContextWrapper chain is unwrapped to the first Activity, such as a
            // dialog's themed context around its Activity; anything that is not a context yields
            // null.
            Object context = view;
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
