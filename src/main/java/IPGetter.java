import javax.microedition.io.Connector;
import javax.microedition.io.ServerSocketConnection;

class IPGetter implements Runnable {
    Thread t;
    String ip = "127.0.0.1";
    ChatRoomInitiator cri;
    public IPGetter(ChatRoomInitiator cri) {
        this.cri = cri;
        this.t = new Thread(this);
        this.t.start();
    }

    public void run() {
        try {
            // A server socket on 6299 is opened only to learn the local address, then closed. On
            // failure ip keeps its default.
            ServerSocketConnection sc = (ServerSocketConnection) Connector.open("socket://:6299");
            this.ip = sc.getLocalAddress();
            sc.close();
            this.cri.append("your ip: " + this.ip);
            this.cri.append("\n");
        } catch (Exception e) {
        }
    }
}
