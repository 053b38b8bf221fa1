/*
 * Wraps one main-screen activity for welfare tests. open starts it through TestServer and switches
 * to the welfare tab, and the instance keeps the controller, the activity and the tab's list for
 * later calls. Task lookups go from the adapter's filtered items to list rows, and each action
 * ends by idling the main looper so its effects land before the test checks them.
 */
package testing;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.biquwuxs.reader.R;
import com.lanlatra.modules.welfare.bean.NoviceWelfareItem;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.novel.modules.user.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.welfare.withdrawal.WelfareAdapter;

/**
 * The welfare tab as a user reaches it: the main screen's welfare tab, its task rows by type, and
 * logging in through the login screen.
 */
public final class WelfareTab {
    public final ActivityController<MainActivity> controller;
    public final MainActivity main;
    public final RecyclerView list;

    private WelfareTab(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.main = controller.get();
        // Read once here, after open has waited for it to appear, so list is never null in a tab
        // built by open.
        this.list = main.findViewById(R.id.rv_content);
    }

    /** Opens the main screen and its welfare tab. */
    public static WelfareTab open() {
        ActivityController<MainActivity> controller = TestServer.startMain();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_welfare).performClick();
        TestServer.idleUntil(() -> main.findViewById(R.id.rv_content) != null);
        return new WelfareTab(controller);
    }

    /**
     * Logs in with the name on the login screen, which covers the main screen until it closes.
     */
    public void login(String name) {
        loginScreen(name, R.id.btn_login);
    }

    /** Logs out on the login screen. */
    public void logout() {
        loginScreen("", R.id.btn_logout);
    }

    /**
     * Pauses the main screen first and resumes it only after the login screen has paused, which is
     * the order in which a covering screen hands back. The login screen is then stopped and
     * destroyed, and the looper is idled so that work queued by the resume runs.
     */
    private void loginScreen(String name, int button) {
        controller.pause();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_user)).setText(name);
        login.get().findViewById(button).performClick();
        login.pause();
        controller.resume();
        login.stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    public WelfareAdapter adapter() {
        return (WelfareAdapter) list.getAdapter();
    }

    /** The row at an adapter position, scrolled into view. */
    public View row(int position) {
        list.scrollToPosition(position);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown task row of a task type, or null when it is hidden. */
    public View task(int type) {
        adapter().getItemCount();
        List<NoviceWelfareItem> shown = adapter().getFilteredItems();
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getType() == type) {
                // Position i + 1 because row 0 of the list is not a task, so the first filtered
                // task sits at position 1; for example, the third shown task (i = 2) is row 3.
                return row(i + 1);
            }
        }
        return null;
    }

    /** Taps a task row's button, past the route debounce. */
    public void tap(int type) {
        // Advances the looper clock by 300 ms first, so a tap that follows an earlier one is not
        // swallowed by the debounce.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Throws NullPointerException when the task's row is hidden, since task then gives null.
        task(type).findViewById(R.id.tv_handler).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The task of a type as the app's task list gives it: its title and intro patterns. */
    public NoviceWelfareItem item(int type) {
        // Searches getItems rather than the filtered list that task uses, and gives null when no
        // item has the type.
        return adapter().getItems().stream().filter(item -> item.getType() == type).findFirst().orElse(null);
    }

    public String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
