/*
 * Receives one mail per connection: a decimal byte count on its own line, then exactly that many
 * bytes. The bytes are stored as a new record in "mails.dat", and then the initiator's title
 * announces the mail.
 */
import java.io.InputStream;

import javax.microedition.io.SocketConnection;
import javax.microedition.rms.RecordStore;

class MailReceiver2 implements Runnable {
	SocketConnection sc;
	ChatRoomInitiator cri;
	LocalChat btc;
	Thread t;
	public MailReceiver2(SocketConnection sc, ChatRoomInitiator cri, LocalChat btc) {
		this.sc = sc;
		this.cri = cri;
		this.btc = btc;
		t = new Thread(this);
		t.start();
	}
	//#snip 16
	public void run() {
		try {
			InputStream is = sc.openInputStream();
			String str = ReadLiner.readLine2(is);
			// A missing or non-numeric count line throws here, so nothing is stored and the catch
			// closes the connection.
			int len = Integer.parseInt(str);
			byte[] mail = new byte[len];
			for (int i = 0; i < len; i++) {
				int b = is.read();
				if (b == -1) {
					// A stream that ends early stores nothing rather than a partial mail.
					throw new Exception("end of stream");
				}
				mail[i] = (byte) b;
			}
			is.close();
			sc.close();
			RecordStore rs = RecordStore.openRecordStore("mails.dat", true);
			rs.addRecord(mail, 0, mail.length);
			rs.closeRecordStore();
			cri.setTitle("new message");
		} catch (Exception e) {
			try {
				sc.close();
			} catch (Exception e2) {
			}
		}
	}
	//#end
}
