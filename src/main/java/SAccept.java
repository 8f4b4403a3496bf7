/*
 * Chat room listener. A thread binds port 6297, sets ok and announces the room online, then
 * accepts clients until ok is cleared, registering each with the ChatRoom as an XConHolder. If
 * binding fails, ok stays false, so the loop is skipped and the room is shown offline at once.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.ServerSocketConnection;
import javax.microedition.io.SocketConnection;

class SAccept implements Runnable {
	Thread t;
	ChatRoom crs;
	ServerSocketConnection sc;
	boolean ok = false;
	public SAccept(ChatRoom crs) {
		this.crs = crs;
		t = new Thread(this);
		t.start();
	}
	//#snip 26
	public void run() {
		try {
			sc = (ServerSocketConnection) Connector.open("socket://:6297");
			ok = true;
			crs.append("chatroom online\n");
		} catch (Exception e0) {
		}
		while (ok) {
			try {
				SocketConnection server = (SocketConnection) sc.acceptAndOpen();
				XConHolder xch = new XConHolder(server, crs.btc, crs);
				crs.addCon(xch);
			} catch (Exception e) {
				System.out.println("d" + e);
			}
		}
		crs.append("chatroom offline\n");
	}
	//#end
}
