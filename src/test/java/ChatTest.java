/*
 * Tests the chat screens in a headless emulator. All tests share one start screen, and one room
 * created before any test runs. Members join over loopback, and lines are sent by setting a text
 * field and firing its command directly. Because the room and its xcon array carry over between
 * tests, member counts are read before each join. masterQuits replaces room with a fresh room so
 * that it stays usable.
 */
import static org.junit.Assert.assertEquals;

import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChatTest {
	static ChatRoomInitiator start = Phone.start();
	static ChatRoom room;

	@BeforeClass
	public static void create() {
		room = Phone.press(start, start.co, ChatRoom.class);
	}

	// a member that has joined the room, made the way the app makes it
	static ChatRoomClient join(String name) {
		int n = members();
		ChatRoomClient c = new ChatRoomClient(start.btc, "127.0.0.1", name);
		// Returns only when the client has a stream and the room's array has grown past the count
		// taken before the join, with a stream at slot n. For example, with two members the new
		// one must be xcon[2], so a line said right after joining cannot be lost.
		Phone.waitFor(() -> c.cs != null && c.cs.os != null && members() > n && room.xcon[n].os != null);
		return c;
	}

	static int members() {
		// Before any member connects xcon is null, which counts as zero.
		return room.xcon == null ? 0 : room.xcon.length;
	}

	static void say(ChatRoomClient c, String s) {
		c.tf.setString(s);
		// Called directly rather than through Phone.press, because sending keeps the same screen
		// and press would wait for a new one.
		c.commandAction(c.co, c);
	}

	@Test
	public void createdRoomIsOnlineOnPort6297() throws Exception {
		Phone.waitFor(room, "chatroom online");
		assertEquals(0, Phone.text(room).indexOf("room ip: "));
		int n = members();
		// A bare socket counts as a member, which proves the room listens on this port.
		new Socket("127.0.0.1", 6297).close();
		Phone.waitFor(() -> members() > n);
	}

	@Test
	public void enterJoinsByIpAndName() {
		ChatRoomInitiator cri = new ChatRoomInitiator(start.btc, "");
		cri.user.setString("bob");
		ChatRoomClient bob = Phone.press(cri, cri.co2, ChatRoomClient.class);
		Phone.waitFor(() -> bob.cs != null && bob.cs.os != null);
		say(bob, "hello");
		Phone.waitFor(room, "bob: hello");
	}

	@Test
	public void memberLineReachesOthersNotSender() {
		ChatRoomClient ann = join("ann"), ben = join("ben"), cy = join("cy");
		say(ann, "hi");
		Phone.waitFor(room, "ann: hi");
		Phone.waitFor(ben, "ann: hi");
		Phone.waitFor(cy, "ann: hi");
		String s = Phone.text(ann);
		// This passes when the sender's own screen shows the line at most once, including not at
		// all.
		assertEquals(s.indexOf("ann: hi"), s.lastIndexOf("ann: hi"));
	}

	@Test
	public void masterLineReachesEveryMember() {
		ChatRoomClient dan = join("dan"), eve = join("eve");
		room.tf.setString("yo");
		room.commandAction(room.co, room);
		Phone.waitFor(room, "master: yo");
		Phone.waitFor(dan, "master: yo");
		Phone.waitFor(eve, "master: yo");
	}

	@Test
	public void memberQuits() throws Exception {
		ChatRoomClient fay = join("fay"), gus = join("gus");
		Phone.press(fay, fay.co2, ChatRoomInitiator.class);
		Phone.waitFor(room, "fay left room");
		Phone.waitFor(gus, "fay left room");
		// the room closes the connection of a member that quits
		Socket s = new Socket("127.0.0.1", 6297);
		// If the room keeps the socket open, the read fails after 10 seconds instead of hanging
		// the test.
		s.setSoTimeout(10000);
		// This is the raw protocol: CRLF-ended lines, "quit" followed by a name.
		s.getOutputStream().write("quit\r\nivy\r\n".getBytes());
		assertEquals(-1, s.getInputStream().read());
	}

	@Test
	public void masterQuits() {
		ChatRoomClient hal = join("hal");
		ChatRoomInitiator cri = Phone.press(room, room.co2, ChatRoomInitiator.class);
		Phone.waitFor(hal, "master left room");
		// the port is free again for the next room
		room = Phone.press(cri, cri.co, ChatRoom.class);
		Phone.waitFor(room, "chatroom online");
	}
}
