package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.GameHost;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: NDKActivity through splash and loading to the title, and the install report. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void reachesTheTitleAndReportsTheInstallOnce() throws Exception {
        // 240 frames cover the splash and the loading.
        host.waitFrames(240);
        assertTrue(host.describe(), host.describe().startsWith("GameScreen [TitleMenu"));
        assertTrue(((Task) GameEngine.getInstance().getScene()).isDone());

        // The report: one request with the device parameters, no second one after the "0" answer.
        Thread.sleep(500);
        // The report runs on its own thread, outside the frames. The half-second sleep above gives
        // a second request time to arrive if one were sent.
        assertEquals(1, host.reportServer.requests.size());
        Map<String, String> report = host.reportServer.requests.get(0);
        assertFalse(report.get("imei").isEmpty());
        assertEquals("3", report.get("channelId"));
        assertEquals("0", report.get("gameId"));
    }
}
