/*
 * Host side of a chat room. The constructor starts a thread whose only job is to create SAccept,
 * which listens for clients and registers each one as an XConHolder through addCon. Lines a client
 * sends come back through resend, which forwards them to every other live client. The host's own
 * messages go to all clients from commandAction. Each outgoing line is handed to a new ConWriter
 * for each recipient.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class ChatRoom extends Form implements CommandListener, Runnable {
	Command co;
	Command co2;
	Thread t;
	LocalChat btc;
	TextField tf;
	boolean start1 = false;
	boolean start2 = false;
	XConHolder[] xcon;
	SAccept sa;
	String ip = "127.0.0.1";
	public ChatRoom(LocalChat btc, String ip) {
		super("ChatRoomServer");
		this.ip = ip;
		tf = new TextField("send: ", "", 50, TextField.ANY);
		this.btc = btc;
		append("room ip: " + ip);
		append("\n");
		append(tf);
		append("\n");
		co = new Command("send message", Command.BACK, 1);
		co2 = new Command("quit chatroom", Command.BACK, 1);
		addCommand(co);
		addCommand(co2);
		setCommandListener(this);
		t = new Thread(this);
		t.start();
	}
	//#snip 17
	public void run() {
		sa = new SAccept(this);
	}
	//#end
	//#snip 18
	public void resend(XConHolder from, String s) {
		// Holders marked ended and the sender itself are skipped. Example: with three holders
		// where the second is the sender, only the first and third get a ConWriter.
		int iumax = 0;
		if (xcon != null) {
			iumax = xcon.length;
		}
		for (int i = 0; i < iumax; i++) {
			if (xcon[i].ended != true) {
				if (xcon[i] != from) {
					new ConWriter(xcon[i], s);
				}
			}
		}
	}
	//#end
	//#snip 19
	public void addCon(XConHolder xch) {
		int iu = 0;
		if (xcon != null) {
			iu = xcon.length;
		}
		// Each join copies the array into one that is one slot longer, so two holders become a new
		// array of three with xch last; readers only ever see whichever array xcon points to.
		XConHolder[] xcx = new XConHolder[iu + 1];
		for (int i = 0; i < iu; i++) {
			xcx[i] = xcon[i];
		}
		xcx[iu] = xch;
		xcon = xcx;
	}
	//#end
	//#snip 20
	public void commandAction(Command command, Displayable displayable) {
		if (command == co) {
			String s = tf.getString();
			append("master: " + s + "\n");
			tf.setString("");
			int iu = 0;
			if (xcon != null) {
				iu = xcon.length;
			}
			for (int i = 0; i < iu; i++) {
				new ConWriter(xcon[i], "master: " + s);
			}
		}
		if (command == co2) {
			int iu = 0;
			if (xcon != null) {
				iu = xcon.length;
			}
			for (int i = 0; i < iu; i++) {
				new ConWriter(xcon[i], "master left room");
			}
			try {
				// Clearing ok ends SAccept's accept loop, and closing its server socket makes the
				// pending acceptAndOpen fail, so that loop checks ok again and stops.
				sa.ok = false;
				sa.sc.close();
			} catch (Exception e) {
			}
			ChatRoomInitiator cri = new ChatRoomInitiator(btc, "");
			Display d = Display.getDisplay(btc);
			d.setCurrent(cri);
		}
	}
	//#end
}
