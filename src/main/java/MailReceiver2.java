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
			int dat = Integer.parseInt(str);
			byte[] mail = new byte[dat];
			for (int i = 0; i < dat; i++) {
				mail[i] = (byte) is.read();
			}
			is.close();
			sc.close();
			RecordStore rs = RecordStore.openRecordStore("mails.dat", true);
			rs.addRecord(mail, 0, mail.length);
			rs.closeRecordStore();
			cri.setTitle("new message");
		} catch (Exception e) {
		}
	}
	//#end
}
