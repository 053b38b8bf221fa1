/*
 * Checks how the main screen's bookshelf shows an ad in its first row for each ad platform named
 * in the server config. open() tears down the previous main screen, switches the platform, reloads
 * AppConfig and waits for the new value before starting a fresh screen, so each platform is seen
 * from a clean start. row() waits until a row is laid out. Two shelf books are added first, so an
 * ad shows up as a third item. The test also loads a gdt provider directly to see which callback
 * each load reports to.
 */
package app.index.bookshelf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biquwuxs.reader.R;
import com.lanlatra.novel.modules.index.ui.MainActivity;
import com.lanlatra.repository.bean.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.vendor.AdData;
import ads.vendor.AdDataFactory;
import ads.vendor.AdError2;
import ads.vendor.AdProvider;
import ads.vendor.AdSdk;
import app.home.adapter.BookshelfAdapter;
import app.novel.bookshelf.BookshelfSession;
import testing.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookshelfAdRowTest {
    /**
     * Kept across open() calls so that the previous main screen is paused, stopped and destroyed
     * before the next one starts.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private BookshelfAdapter open(String platform) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestServer.get().config.addProperty("adPlatform", platform);
        AppConfig.load();
        // The wait ensures that the reloaded config names the new platform before the screen
        // starts and reads it.
        TestServer.idleUntil(() -> platform.equals(AppConfig.getAppConfig().getAdPlatform()));
        controller = TestServer.startMain();
        RecyclerView list = controller.get().findViewById(R.id.rv_bookshelf);
        return (BookshelfAdapter) list.getAdapter();
    }

    private View row(int position) {
        RecyclerView list = controller.get().findViewById(R.id.rv_bookshelf);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Records the name on load, or the name plus " error" on failure. It never reports being
     * cancelled and always allows loading.
     */
    private static AdProvider.LoadCallback heardAs(String name, List<String> heard) {
        return new AdProvider.LoadCallback() {
            public void onLoaded(AdDataFactory<?> factory) {
                heard.add(name);
            }

            public void onError(AdError2 e) {
                heard.add(name + " error");
            }

            public boolean isCancelled() {
                return false;
            }

            public boolean canLoad() {
                return true;
            }
        };
    }

    @Test
    public void eachPlatformFillsTheFirstRow() {
        BookshelfSession.INSTANCE.addBook(BookshelfShelfTest.book("1", 21));
        BookshelfSession.INSTANCE.addBook(BookshelfShelfTest.book("2", 22));

        // No network, no ad.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline check, so that the later opens can
        // load ads.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        BookshelfAdapter adapter = open("gdt");
        // With no network, a second of looper time leaves just the two books.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, adapter.getItemCount());
        shadowOf(cm).setActiveNetworkInfo(connected);

        // GDT: the first row becomes the ad row, in the list and in the grid.
        BookshelfAdapter gdt = open("gdt");
        TestServer.idleUntil(() -> gdt.getItemCount() == 3);
        // With an ad loaded, row 0 uses the list ad layout, and switching the view mode from the
        // menu dialog moves it to the grid ad layout.
        assertEquals(R.layout.item_index_bookshelf_list_adv, gdt.getItemViewType(0));
        assertEquals("广点通广告1：index_bookshelf", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
        controller.get().findViewById(R.id.iv_multi_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_view_mode).performClick();
        assertEquals(R.layout.item_index_bookshelf_grid_adv, gdt.getItemViewType(0));

        // A new ad every two minutes while the tab shows; the close button removes it.
        AdData first = gdt.getAdv();
        // Two minutes of looper time while the tab shows brings a different ad object; the check
        // is by identity.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        TestServer.idleUntil(() -> gdt.getAdv() != first);
        assertNotSame(first, gdt.getAdv());
        row(0).findViewById(R.id.view_close).performClick();
        assertNull(gdt.getAdv());
        assertEquals(2, gdt.getItemCount());
        // Once the ad is closed, another two minutes brings no ad back.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals(2, gdt.getItemCount());
        // A GDT provider loaded again reports to the new call's callback.
        AdProvider provider = AdSdk.of("gdt").newNativeAdv();
        List<String> heard = new ArrayList<>();
        provider.loadAd("index_bookshelf", 1, heardAs("first", heard));
        ShadowLooper.idleMainLooper();
        // The same provider loads twice, and each load reports once, to its own callback, in call
        // order.
        provider.loadAd("index_bookshelf", 1, heardAs("second", heard));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("first", "second"), heard);

        // SSP binds its own ad into the row.
        BookshelfAdapter ssp = open("ssp");
        TestServer.idleUntil(() -> ssp.getItemCount() == 3);
        assertEquals("SSP广告：index_bookshelf", ssp.getAdv().getTitle());

        // The bytedance SDK renders an express view that fills the first row.
        BookshelfAdapter csj = open("csj");
        TestServer.idleUntil(() -> csj.getAdvView() != null);
        assertEquals(R.layout.item_index_bookshelf_adv_new, csj.getItemViewType(0));
        View container = row(0).findViewById(R.id.cl_container);
        assertTrue(((android.view.ViewGroup) container).indexOfChild(csj.getAdvView()) >= 0);
        // Its refresh, two minutes after the tab shows again, brings the next ad.
        View shown = csj.getAdvView();
        // Pausing and resuming makes the tab show again, and the two-minute refresh then replaces
        // the express view.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        TestServer.idleUntil(() -> csj.getAdvView() != shown);
    }
}
