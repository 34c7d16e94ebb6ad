// Part of the test device (stubs/): the start. Runs Session (the game under Robolectric) with the
// script file given as the first argument, if any.
package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Play {
	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("device.script", args[0]);
		}
		Result result = new JUnitCore().run(Session.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
