/**
 * Writes one line to a CSocket on a thread started by the constructor, so the UI never waits;
 * after a "quit" line it also sends the name and closes the connection.
 */
class CPrinter implements Runnable {
	Thread t;
	CSocket cs;
	String s;
	String name;
	public CPrinter(CSocket cs, String s) {
		this.cs = cs;
		this.s = s;
		this.name = "";
		t = new Thread(this);
		t.start();
	}
	public CPrinter(CSocket cs, String s, String name) {
		this.cs = cs;
		this.s = s;
		this.name = name;
		t = new Thread(this);
		t.start();
	}
	//#snip 23
	public void run() {
		try {
			cs.print(s);
			if ("quit".equals(s)) {
				cs.print(name);
				cs.sc.close();
			}
		} catch (Exception e) {
		}
	}
	//#end
}
