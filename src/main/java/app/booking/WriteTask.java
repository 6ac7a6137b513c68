/*
 * Runnable that writes one message to a Reporter.ReaderTask's socket stream and then flushes it.
 * The write happens only while the socket reports connected, and every failure is logged rather
 * than thrown, so the thread running the task carries on.
 */
package app.booking;

import android.util.Log;

import java.io.OutputStream;

public class WriteTask extends Object implements Runnable {
    public final Reporter.ReaderTask pipe;
    public final String message;
    
    public WriteTask(Reporter.ReaderTask encapsulatedPipe, String msg) {
        super();

        this.pipe = encapsulatedPipe;
        this.message = msg;
    }

    @Override
    public void run(){
        try{
            if (this.pipe.sk.isConnected()) {
                OutputStream outStream = pipe.out;
                // getBytes uses the platform default charset.
                outStream.write( message.getBytes());
            } else {
                Log.w("SSPipe", "SendDataToNetwork: Cannot send message. Socket is closed");
            }

        } catch (Exception e) {
            Log.w("SSPipe", "SendDataToNetwork: Message send failed. " + e.toString());
        }

        // The flush runs even after a skipped or failed write, inside its own try so its failure
        // is logged separately.
        try{
            this.pipe.out.flush();

        } catch (Exception e) {
            Log.e("SSPipe", "FlushFailed");
        }
        
        return;
    }
}
