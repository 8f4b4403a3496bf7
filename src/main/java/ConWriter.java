/**
 * Prints one string through xcon on a thread of its own, which the constructor starts at once.
 */
class ConWriter implements Runnable {
	Thread t;
	XConHolder xcon;
	String s;
	public ConWriter(XConHolder xcon, String s) {
		this.xcon = xcon;
		this.s = s;
		t = new Thread(this);
		t.start();
	}
	public void run() {
		xcon.print(s);
	}
}
