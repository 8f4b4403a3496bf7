/*
 * Sends one message to another device's MailReceiver on port 6298, from a thread started in the
 * constructor. It uses the framing MailReceiver2 expects: the byte count as decimal text, CR LF,
 * then the raw bytes. Success and failure are reported only through the MailSaver title.
 */
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

class MailSender implements Runnable {
    Thread t;
    LocalChat btc;
    String ip;
    String message;
    MailSaver ms;
    SocketConnection sc;

    public MailSender(LocalChat btc, String ip, String message, MailSaver ms) {
        this.btc = btc;
        this.ip = ip;
        this.message = message;
        this.ms = ms;
        this.t = new Thread(this);
        this.t.start();
    }

    public void run() {
        if (this.message == null) {
            this.ms.setTitle("no message in editor");
            return;
        }
        try {
            this.sc = (SocketConnection) Connector.open("socket://" + this.ip + ":6298");
            OutputStream os = this.sc.openOutputStream();
            InputStream is = this.sc.openInputStream();
            // The count is of encoded bytes, not characters, because the receiver reads exactly
            // that many bytes. Example: "hi" sends "2", CR, LF, then two bytes.
            byte[] dmess = this.message.getBytes();
            os.write(("" + dmess.length).getBytes());
            os.write(13);
            os.write(10);
            os.write(dmess);
            os.close();
            is.close();
            this.sc.close();
            this.ms.setTitle("message sent");
        } catch (Exception e) {
            this.ms.setTitle("connect error: " + this.ip);
            try {
                this.sc.close();
            } catch (Exception e2) {
            }
        }
    }
}
