/*
 * Makes the host's report server answer "1" instead of success, starts the game and checks the
 * install report's requests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import host.GameHost;
import host.ReportServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The install report (ReportThread) when the server does not answer success. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private GameHost host;

    @After
    public void stop() {
        host.close();
        // answer is static and outlives this test, so it is set back to "0".
        ReportServer.answer = "0";
    }

    @Test
    public void aFailedReportIsTriedThreeTimesAtMost() throws Exception {
        ReportServer.answer = "1";
        host = new GameHost();
        host.waitFrames(30);
        // Within 30 frames exactly three requests arrive.
        assertEquals(3, host.reportServer.requests.size());
        // The first and third requests are identical.
        assertEquals(host.reportServer.requests.get(0), host.reportServer.requests.get(2));
    }
}
