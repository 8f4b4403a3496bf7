/*
 * Tests the mail screen. Each test opens a MailSaver from a new start screen and writes text
 * through the Editor screen. It then checks titles, record stores and the two choice groups: cg
 * for the mailbox and cg2 for stored files. Counts are read before acting, so leftovers from
 * earlier tests do not matter. send mails the current message and keeps pressing refresh until the
 * mailbox grows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MailTest {
	static ChatRoomInitiator start = Phone.start();

	// a start screen, as the app makes one on each return to it, opens local mail
	static MailSaver open() {
		ChatRoomInitiator cri = new ChatRoomInitiator(start.btc, "");
		return Phone.press(cri, cri.co3, MailSaver.class);
	}

	static void write(MailSaver ms, String s) {
		Editor ed = Phone.press(ms, ms.co6, Editor.class);
		ed.setString(s);
		Phone.press(ed, ed.co, MailSaver.class);
	}

	// sends s to this phone and refreshes until it is listed; returns its place in the mailbox
	static int send(MailSaver ms, String s) {
		write(ms, s);
		// The new mail is expected to be appended, so its index equals the old size: with three
		// entries it lands at index 3.
		int n = ms.cg.size();
		ms.commandAction(ms.co2, ms);
		Phone.waitFor(() -> {
			// Refreshing happens inside the poll, because a received mail is only listed after a
			// refresh.
			ms.commandAction(ms.co8, ms);
			return ms.cg.size() > n;
		});
		return n;
	}

	@Test
	public void editorSetsMessage() {
		MailSaver ms = open();
		write(ms, "hello");
		assertEquals("hello", ms.message);
		assertEquals("len: 5", ms.getTitle());
	}

	@Test
	public void saveAsFile() throws Exception {
		MailSaver ms = open();
		write(ms, "memo");
		int n = RecordStore.listRecordStores().length;
		// An empty file name must create no record store, so the count stays the same.
		ms.tf.setString("");
		ms.commandAction(ms.co, ms);
		assertEquals(n, RecordStore.listRecordStores().length);
		ms.tf.setString("note.txt");
		ms.commandAction(ms.co, ms);
		assertEquals("saved", ms.getTitle());
		// The text is stored as record 1 of a store named after the file.
		assertEquals("memo", new String(RecordStore.openRecordStore("note.txt", false).getRecord(1)));
		assertTrue(Phone.indexOf(ms.cg2, "note.txt") >= 0);
	}

	@Test
	public void sendTo() throws Exception {
		MailSaver ms = open();
		int i = send(ms, "to me");
		// Sending finishes on its own time, so the title is polled.
		Phone.waitFor(() -> "message sent".equals(ms.getTitle()));
		String box = ms.cg.getString(i);
		// The mailbox entry's characters from index 7 on are parsed as the record id in mails.dat.
		assertEquals("to me", new String(RecordStore.openRecordStore("mails.dat", false).getRecord(Integer.parseInt(box.substring(7)))));
		// With a host that cannot be resolved, the title reports the failure followed by the host
		// name.
		ms.tf2.setString("nohost");
		ms.commandAction(ms.co2, ms);
		Phone.waitFor(() -> "connect error: nohost".equals(ms.getTitle()));
	}

	@Test
	public void viewFromMailboxAndDisk() {
		MailSaver ms = open();
		ms.cg.setSelectedIndex(send(ms, "mail text"), true);
		assertEquals("mail text", Phone.press(ms, ms.co3, Editor.class).getString());
		write(ms, "disk text");
		ms.tf.setString("disk.txt");
		ms.commandAction(ms.co, ms);
		ms.cg2.setSelectedIndex(Phone.indexOf(ms.cg2, "disk.txt"), true);
		assertEquals("disk text", Phone.press(ms, ms.co4, Editor.class).getString());
		// saving again under that name replaces the text
		write(ms, "new text");
		// tf still holds "disk.txt" from before, so this saves under the same name.
		ms.commandAction(ms.co, ms);
		ms.cg2.setSelectedIndex(Phone.indexOf(ms.cg2, "disk.txt"), true);
		assertEquals("new text", Phone.press(ms, ms.co4, Editor.class).getString());
	}

	@Test
	public void removeRefreshAndQuit() {
		MailSaver ms = open();
		int one = send(ms, "one");
		send(ms, "two");
		String box = ms.cg.getString(one), two = ms.cg.getString(one + 1);
		ms.cg.setSelectedIndex(one, true);
		ms.commandAction(ms.co5, ms);
		assertEquals(-1, Phone.indexOf(ms.cg, box));
		// After a refresh the removed mail stays gone, while the other mail is still listed.
		ms.commandAction(ms.co8, ms);
		assertEquals(-1, Phone.indexOf(ms.cg, box));
		assertTrue(Phone.indexOf(ms.cg, two) >= 0);
		assertTrue(Phone.indexOf(ms.cg2, "mails.dat") >= 0);
		// co7 leaves the mail screen for a start screen.
		Phone.press(ms, ms.co7, ChatRoomInitiator.class);
	}
}
