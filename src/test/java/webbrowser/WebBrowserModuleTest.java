/*
 * Checks the "novel"-tagged log lines that were already written before the test method runs, which
 * under Robolectric includes the application's start, in the order ShadowLog recorded them.
 */
package webbrowser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserModuleTest {
    @BeforeClass
    public static void server() {
        // Called only to load TestServer, whose static initializer starts the server and sets the
        // URL property; the returned server is ignored.
        TestServer.get();
    }

    @Test
    public void appStartStartsTheWebCoreAndLogsBothStages() {
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("novel")) {
            logged.add(item.msg);
        }
        // The stand-in has no X5 core: the system WebView is used.
        assertEquals(Arrays.asList("initX5Environment onCoreInitFinished", "initX5Environment onViewInitFinished:false"), logged);
    }
}
