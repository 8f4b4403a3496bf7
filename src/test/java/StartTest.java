/*
 * Checks that the start screen shows its ip and accepts connections on port 6298, and that
 * entering with no room running reports a failed login.
 */
import java.net.Socket;

import org.junit.Test;

public class StartTest {
	static ChatRoomInitiator start = Phone.start();

	@Test
	public void showsIpAndListensForMail() throws Exception {
		Phone.waitFor(start, "your ip: ");
		new Socket("127.0.0.1", 6298).close();
	}

	@Test
	public void enterWithNoRoomFails() {
		Phone.waitFor(Phone.press(start, start.co2, ChatRoomClient.class), "login failed");
		// the start screen, left, stops polling for its commands
		Phone.waitFor(() -> !start.t.isAlive());
	}
}
