// Part of the test device (stubs/): one run of the game under Robolectric, playing the script file
// named by the system property device.script (none: just the start), printing a line per command.
package device;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Session {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		Device device = Device.start();
		System.out.println("start | " + device.state());
		String script = System.getProperty("device.script", "");
		if (script.isEmpty()) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get(script))) {
			String command = line.trim();
			if (command.isEmpty() || command.startsWith("#")) {
				continue;
			}
			System.out.println(command + " | " + device.run(command));
		}
	}
}
