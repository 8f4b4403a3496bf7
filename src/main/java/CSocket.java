/*
 * Client side of a chat connection. A thread started in the constructor opens both streams, then
 * appends each line it reads to the ChatRoomClient form until the stream ends or fails. print
 * writes one line ending in CR LF and is synchronized, so concurrent CPrinter threads never
 * interleave their bytes.
 */
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.SocketConnection;

class CSocket implements Runnable {
	SocketConnection sc;
	ChatRoomClient crc;
	Thread t;
	boolean running = true;
	OutputStream os;
	public CSocket(SocketConnection sc, ChatRoomClient crc) {
		this.sc = sc;
		this.crc = crc;
		t = new Thread(this);
		t.start();
	}
	//#snip 21
	public synchronized void print(String s) {
		try {
			os.write(s.getBytes());
			os.write(13);
			os.write(10);
		} catch (Exception e) {
			// A failed write also stops the reader loop once it next checks running.
			running = false;
		}
	}
	//#end
	//#snip 22
	public void run() {
		try {
			InputStream is = sc.openInputStream();
			// os is assigned only here, so a print that arrives earlier hits a null stream, lands
			// in its catch and clears running.
			os = sc.openOutputStream();
			while (running) {
				String s = ReadLiner.readLine2(is);
				// null means the stream has ended
				if (s == null) {
					running = false;
					crc.append("connection lost\n");
				} else {
					crc.append(s + "\n");
				}
			}
		} catch (Exception e) {
			running = false;
			crc.append("connection lost\n");
		}
		try {
			sc.close();
			os.close();
		} catch (Exception e) {
		}
	}
	//#end
}
