/*
 * Repeats the report request while the activity's counter is below 3. A reply of exactly "0" sets
 * the counter to 3, and the increment then ends the loop. Other replies, or an IOException (result
 * stays empty), add only one.
 */
package unnamed;

import gameengine.jvhe.unifyplatform.ndk.stg2tv.NDKActivity;

import java.io.IOException;

/**
 * A background thread that sends report data to the server.
 */
public class ReportThread extends Thread {
	final NDKActivity activity;

	public ReportThread(NDKActivity activity){
		super();
		this.activity=activity;
	}

	@Override
	public void run() {
		while (NDKActivity.getCounter(this.activity) < 3) {
			String result = "";
			try {
				result = HttpUtil.fetch("http://report-server.example:8080/game_data/interfaces/report.do", this.activity.params);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (("0").equals(result)) {
				NDKActivity.setCounter(this.activity,3);
			}
			NDKActivity.getAndIncrementCounter(this.activity);
		}
	}

}
