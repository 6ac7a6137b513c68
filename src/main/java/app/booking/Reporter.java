package app.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Reporter {
    public boolean connecting;
    public boolean connected;
    public String host;
    public long port;
    public String buffer;
    public PacketListener listener = null;
    public String pending;
    public boolean running;
    public boolean reading;
    public ReaderTask task;

    public void send(BlockRecord messageBlock) {
        // each message goes out as header and body followed by the end mark (char 4)
        this.pending += messageBlock.data + "\u0004";
        if (this.connected && this.task != null) {
            this.task.writeAsync(this.pending);
            this.pending = "";
            return;
        }
        openConnection();
    }

    public final void openConnection() {
        // A task that has not finished keeps (re)connecting itself, and a second one would queue
        // behind it unrun and take its place for writes.
        if (this.task != null && this.task.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        Log.i("Easybook", "Do Connect");
        this.task = new ReaderTask();
        this.task.execute();
    }

    public final String nextPacket() {
        // a packet runs from char 1 up to and including char 4
        int startPos = this.buffer.indexOf(1);
        if (startPos == -1) {
            return "";
        }
        int termPos = this.buffer.indexOf(4);
        if (termPos == -1) {
            return "";
        }
        try {
            String message = this.buffer.substring(startPos, termPos + 1);
            this.buffer = this.buffer.substring(termPos + 1);
            return message;
        } catch (Exception ex) {
            return "";
        }
    }

    public class ReaderTask extends AsyncTask<Void, String, Void> {
        public Socket sk;
        public InputStream in;
        public OutputStream out;
        public Thread writer;

        private ReaderTask() {
        }

        public void writeAsync(final String buff) {
            writer = new Thread(new Runnable() {
                public void run() {
                    try {
                        ReaderTask.this.out.write(buff.getBytes("Cp1252"));
                        ReaderTask.this.out.flush();
                    } catch (IOException ex) {
                        Log.w("SSPipe", "Failed writing " + ex.toString());
                    } catch (Exception e) {
                    }
                }
            });
            writer.start();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            Reporter.this.running = true;
            Log.i("SSPipe", "Starting Connection");
            while (Reporter.this.running) {
                int connectionResult = 0;
                Log.i("SSPipe", "Make Connection");
                Reporter.this.connecting = true;
                try {
                    Log.i("SSPipe", "Creating socket to " + Reporter.this.host + ":" + Reporter.this.port + "  ***************");
                    InetSocketAddress sockaddr = new InetSocketAddress(Reporter.this.host, (int) Reporter.this.port);
                    this.sk = new Socket();
                    this.sk.connect(sockaddr, 5000);
                    if (this.sk.isConnected()) {
                        Reporter.this.connected = true;
                        Reporter.this.connecting = false;
                        Log.i("SSPipe", "Connected");
                        connectionResult = 1;
                    }
                } catch (Exception ex) {
                    Log.i("SSPipe", "Close After Error");
                    try {
                        this.sk.close();
                    } catch (Exception e) {
                    }
                }
                if (connectionResult == 0) {
                    Log.i("SSPipe", "Return Connect False");
                }
                if (connectionResult == 1) {
                    Log.i("SSPipe", "Start Read Loop");
                    Log.i("SSPipe", "Starting Main Read");
                    try {
                        if (this.sk.isConnected()) {
                            Log.i("SSPipe", "PIP:GetStreams");
                            int len;
                            byte[] buff;
                            this.in = this.sk.getInputStream();
                            this.out = this.sk.getOutputStream();
                            Reporter.this.connected = true;
                            byte[] buff2 = new byte[4096];
                            publishProgress(new String[]{""});
                            Log.d("SSPipe", "PIP:Ready For Data...");
                            while (true) {
                                len = this.in.read(buff2, 0, buff2.length);
                                if (len == -1 || !Reporter.this.running) {
                                    break;
                                } else {
                                    buff = new byte[len];
                                    System.arraycopy(buff2, 0, buff, 0, len);
                                    Log.d("SSPipe", "PIP:Got some data");
                                    publishProgress(new String[]{new String(buff, "Cp1252")});
                                }
                            }
                        }
                        Log.d("SSPipe", "PIP:Exit");
                        try {
                            this.in.close();
                            this.out.close();
                            this.sk.close();
                        } catch (IOException ex2) {
                            Log.i("SSPipe", "Failed closeing " + ex2.toString());
                        } catch (Exception ex3) {
                            Log.i("SSPipe", "Failed closeing " + ex3.toString());
                        }
                    } catch (Exception ex4) {
                        Log.i("SSPipe", "Failed Read loop " + ex4.toString());
                        try {
                            this.in.close();
                            this.out.close();
                            this.sk.close();
                        } catch (IOException ex22) {
                            Log.i("SSPipe", "Failed closeing " + ex22.toString());
                        } catch (Exception ex32) {
                            Log.i("SSPipe", "Failed closeing " + ex32.toString());
                        }
                    } catch (Throwable th) {
                        try {
                            this.in.close();
                            this.out.close();
                            this.sk.close();
                        } catch (IOException ex222) {
                            Log.i("SSPipe", "Failed closeing " + ex222.toString());
                        } catch (Exception ex322) {
                            Log.i("SSPipe", "Failed closeing " + ex322.toString());
                        }
                        throw th;
                    }
                    Reporter.this.reading = false;
                    Log.i("SSPipe", "Exit Read Loop");
                }
                Reporter.this.connected = false;
                Log.i("SSPipe", "Connection Down");
                publishProgress(new String[]{""});
                if (Reporter.this.running) {
                    try {
                        Log.i("SSPipe", "Waiting On ReConnection");
                        Thread.sleep(5000);
                    } catch (InterruptedException ex5) {
                    }
                }
                Reporter.this.connecting = false;
            }
            Log.i("SSPipe", "FINISHED With Packet Client");
            return null;
        }

        @Override
        public void onProgressUpdate(String... s) {
            String chunk = new String(s[0]);
            if (chunk.length() != 0) {
                Reporter.this.buffer += chunk;
                while (true) {
                    String packet = Reporter.this.nextPacket();
                    if (packet != "") {
                        BlockRecord messageBlock = new BlockRecord(packet);
                        if (Reporter.this.listener != null) {
                            ServerClient.ConnectionListener connectionListener = (ServerClient.ConnectionListener) Reporter.this.listener;
                            String code = messageBlock.name;
                            String sub = messageBlock.value;
                            Log.e("Easybook", "PACKET ARRIVE : " + code);
                            ServerClient serverClient;
                            if (code.contentEquals("DispMsg")) {
                                connectionListener.outer.session.controller.showScreen(new MessageScreen(messageBlock));
                            } else if (code.contentEquals("ShutDown")) {
                                // nothing to do on shutdown
                            } else {
                                if (code.contentEquals("Host")) {
                                    serverClient = connectionListener.outer;
                                    Log.e("Easybook", "PACKET HOST : " + sub);
                                    if (sub.contentEquals("Id")) {
                                        serverClient.deviceId = messageBlock.findValue("Uid");
                                        if (serverClient.session.parseInt(serverClient.deviceId) > 0) {
                                            serverClient.offline = false;
                                            serverClient.session.controller.currentScreen.onUpdate(111);
                                        }
                                        Log.e("Easybook", "New ID " + serverClient.deviceId + " ***** " + serverClient.session.parseInt(serverClient.deviceId) + "  " + serverClient.offline);
                                        serverClient.session.setupDone = true;
                                        serverClient.sendLocation();
                                        serverClient.session.controller.currentScreen.onUpdate(0);
                                        serverClient.sendNotification("SCR:" + serverClient.session.controller.title);
                                    }
                                    if (sub.contentEquals("CkPin")) {
                                        if (messageBlock.findValue("Pin").contentEquals("OK")) {
                                            String pinvalue = messageBlock.findValue("PinNo");
                                            SharedPreferences.Editor sharedPrefs = serverClient.session.settings.activity.getApplicationContext().getSharedPreferences("PinValid", Context.MODE_PRIVATE).edit();
                                            sharedPrefs.putString("Pin", pinvalue);
                                            sharedPrefs.putBoolean("Val", true);
                                            sharedPrefs.commit();
                                            serverClient.session.controller.currentScreen.onUpdate(113);
                                        } else {
                                            serverClient.session.controller.currentScreen.onUpdate(114);
                                        }
                                    }
                                } else if (code.contentEquals("APPR")) {
                                    serverClient = connectionListener.outer;
                                    Log.e("Easybook", "PACKET APPR : " + sub);
                                    if (sub.contentEquals("DispMsg")) {
                                        serverClient.session.controller.showScreen(new MessageScreen(messageBlock));
                                    } else if (sub.contentEquals("SetupIntent")) {
                                        String clientSecret = messageBlock.findValue("ClientSecret");
                                        serverClient.session.currentPayMethod.token = clientSecret;
                                        serverClient.session.controller.currentScreen.onUpdate(200);
                                    } else if (sub.contentEquals("Stat")) {
                                        serverClient.session.secondaryOrder.isAccepted = true;
                                        serverClient.session.secondaryOrder.bookingId = serverClient.session.parseInt(messageBlock.findValue("Jid"));
                                        serverClient.session.secondaryOrder.bookingRef = messageBlock.findValue("Nfo");
                                        serverClient.session.secondaryOrder.statusCode = serverClient.session.parseInt(messageBlock.findValue("NfoC"));
                                        if (serverClient.session.secondaryOrder.bookingId > 0) {
                                            serverClient.session.secondaryOrder.driverName = messageBlock.findValue("Car");
                                            serverClient.session.secondaryOrder.carNumber = serverClient.session.parseInt(messageBlock.findValue("CarN"));
                                            serverClient.session.secondaryOrder.destination.label = messageBlock.findValue("JDest");
                                            serverClient.session.secondaryOrder.address.label = messageBlock.findValue("JPick");
                                            serverClient.session.secondaryOrder.setStatus(messageBlock.findValue("JStat"));
                                        }
                                        String stats = messageBlock.findValue("Jlist");
                                        serverClient.session.jobList = stats;
                                        serverClient.session.jobCount = serverClient.session.parseInt(stats);
                                        serverClient.session.loggedIn = true;
                                        Log.e("Easybook", "STATUS " + serverClient.session.parseInt(stats) + " Jobs *********************************");
                                        serverClient.session.controller.currentScreen.onUpdate(0);
                                        serverClient.session.controller.currentScreen.onUpdate(140);
                                    } else if (sub.contentEquals("AccResult")) {
                                        if (messageBlock.findValue("Stat").contentEquals("Pass")) {
                                            serverClient.session.controller.currentScreen.onUpdate(181);
                                        } else {
                                            serverClient.session.controller.currentScreen.onUpdate(182);
                                        }
                                    } else if (sub.contentEquals("CardResult")) {
                                        if (messageBlock.findValue("Stat").contentEquals("OK")) {
                                            serverClient.session.currentPayMethod.label = messageBlock.findValue("FName");
                                            serverClient.session.currentPayMethod.type = PaymentMethod.Card;
                                            serverClient.session.currentPayMethod.number = messageBlock.findValue("CustID");
                                            serverClient.session.controller.currentScreen.onUpdate(181);
                                        } else {
                                            serverClient.session.controller.currentScreen.onUpdate(182);
                                        }
                                    } else if (sub.contentEquals("LCard")) {
                                        if (messageBlock.findValue("Valid").contentEquals("True")) {
                                            serverClient.session.tracker.valid = true;
                                            serverClient.session.tracker.cardType = messageBlock.findValue("Type");
                                            serverClient.session.tracker.expiry = messageBlock.findValue("Exp");
                                            serverClient.session.tracker.usage = messageBlock.findValue("Usage");
                                            serverClient.session.controller.currentScreen.onUpdate(190);
                                            Log.e("Easybook", "** Valid card " + "");
                                        } else {
                                            serverClient.session.tracker.valid = false;
                                            serverClient.session.tracker.invalidType = messageBlock.findValue("Type");
                                            serverClient.session.controller.currentScreen.onUpdate(191);
                                            Log.e("Easybook", "** Card not valid " + "");
                                        }
                                    } else if (sub.contentEquals("Setting")) {
                                        serverClient.session.phoneInfo.optionList = messageBlock.findValue("OptList");
                                        serverClient.session.phoneInfo.maxPassengers = serverClient.session.parseInt(messageBlock.findValue("MaxP"));
                                        serverClient.session.phoneInfo.setPayOptions(messageBlock.findValue("PayOpt"));
                                        String loyaltyOptions = messageBlock.findValue("LOpt");
                                        Log.e("Easybook", "**SetLoyaltySettings :" + loyaltyOptions);
                                        String loyaltyUpper = loyaltyOptions.toUpperCase();
                                        serverClient.session.tracker.resetLoyalty();
                                        if (!loyaltyUpper.equals("")) {
                                            serverClient.session.tracker.loyaltyEnabled = true;
                                            serverClient.session.tracker.allowStringCodes = loyaltyUpper.contains("#S");
                                            serverClient.session.tracker.allowFourDigitCodes = loyaltyUpper.contains("#D4");
                                            serverClient.session.tracker.allowSixDigitCodes = loyaltyUpper.contains("#D6");
                                            if (serverClient.session.tracker.allowStringCodes) {
                                                Log.e("Easybook", "Strings Codes Allowed :");
                                            }
                                            if (serverClient.session.tracker.allowFourDigitCodes) {
                                                Log.e("Easybook", "4 digit Codes Allowed :");
                                            }
                                            if (serverClient.session.tracker.allowSixDigitCodes) {
                                                Log.e("Easybook", "6 digit Codes Allowed :");
                                            }
                                        }
                                        serverClient.session.controller.currentScreen.onUpdate(161);
                                        serverClient.session.phoneInfo.availMessage = "Free Cars " + messageBlock.findValue("CFree");
                                        String mAvailMsg = messageBlock.findValue("AvailMsg");
                                        if (!mAvailMsg.contentEquals("")) {
                                            serverClient.session.phoneInfo.availMessage = mAvailMsg;
                                            serverClient.session.parseInt(messageBlock.findValue("AvailC"));
                                        }
                                    } else if (sub.contentEquals("AV2")) {
                                        serverClient.session.etaText = messageBlock.findValue("ETA");
                                        int cars = messageBlock.loadBlocks("CarD");
                                        serverClient.session.carSlots = cars;
                                        serverClient.session.carPositions = new CarPosition[cars];
                                        for (int i = 1; i < cars; i++) {
                                            serverClient.session.carPositions[i] = new CarPosition(messageBlock.getBlock(i));
                                        }
                                        serverClient.session.controller.currentScreen.onUpdate(161);
                                    } else if (sub.contentEquals("Avail")) {
                                        serverClient.session.phoneInfo.enabled = true;
                                        messageBlock.findValue("CFree");
                                        serverClient.session.phoneInfo.availMessage = "Free Cars " + messageBlock.findValue("CFree");
                                        String avl = messageBlock.findValue("AvailMsg");
                                        if (!avl.contentEquals("")) {
                                            serverClient.session.phoneInfo.availMessage = avl;
                                            serverClient.session.parseInt(messageBlock.findValue("AvailC"));
                                        }
                                        serverClient.session.phoneInfo.optionList = messageBlock.findValue("OptList");
                                        serverClient.session.phoneInfo.maxPassengers = serverClient.session.parseInt(messageBlock.findValue("MaxP"));
                                        serverClient.session.phoneInfo.setPayOptions(messageBlock.findValue("PayOpt"));
                                        serverClient.session.controller.currentScreen.onUpdate(161);
                                    } else if (sub.contentEquals("JBRst")) {
                                        String jlist = messageBlock.findValue("Jlist");
                                        serverClient.session.jobCount = serverClient.session.parseInt(jlist);
                                        serverClient.session.jobList = jlist;
                                        int booking = serverClient.session.parseInt(messageBlock.findValue("Jid"));
                                        String stat = messageBlock.findValue("JbStat");
                                        if (booking == 0) {
                                            serverClient.session.applyStatus("FU");
                                            Log.e("Easybook", "STATUS = " + stat + "  *********************************");
                                            if (stat.contentEquals("REJ")) {
                                                serverClient.session.applyStatus("REJ");
                                                serverClient.session.primaryOrder.bookingRef = messageBlock.findValue("RejM");
                                            }
                                            if (stat.contentEquals("ACK")) {
                                                serverClient.session.applyStatus("ACK");
                                            }
                                            if (stat.contentEquals("SACK")) {
                                                serverClient.session.applyStatus("SACK");
                                            }
                                            if (stat.contentEquals("JACK")) {
                                                serverClient.session.applyStatus("JACK");
                                            }
                                        } else {
                                            Log.e("Easybook", "BOOKED JOB STATUS CHANGE : " + stat);
                                            serverClient.session.applyStatus(stat);
                                            if (stat.contentEquals("OK")) {
                                                serverClient.session.primaryOrder.isAccepted = true;
                                            }
                                            serverClient.session.primaryOrder.bookingId = booking;
                                        }
                                        serverClient.session.primaryOrder.bookingRef = messageBlock.findValue("RejM");
                                        serverClient.session.primaryOrder.statusCode = serverClient.session.parseInt(messageBlock.findValue("NfoC"));
                                        serverClient.session.controller.currentScreen.onUpdate(120);
                                    } else if (messageBlock.value.contentEquals("SMS")) {
                                        serverClient.session.controller.currentScreen.onUpdate(112);
                                    } else if (messageBlock.value.contentEquals("JBCloc")) {
                                        serverClient.session.setCoordinates(messageBlock.findValue("Nth"), messageBlock.findValue("Est"));
                                        serverClient.session.controller.currentScreen.onUpdate(150);
                                    } else if (messageBlock.value.contentEquals("SerData")) {
                                        serverClient.session.matchesFound = false;
                                        int matches = messageBlock.loadBlocks("MatchLst") - 1;
                                        if (matches > 0) {
                                            serverClient.session.matchesFound = true;
                                            serverClient.session.searchMatches = new String[matches];
                                            for (int i = 0; i < matches; i++) {
                                                serverClient.session.searchMatches[i] = messageBlock.getBlock(i + 1);
                                            }
                                        }
                                        serverClient.session.controller.currentScreen.onUpdate(160);
                                    } else if (messageBlock.value.contentEquals("JBupd")) {
                                        Log.e("Easybook", "Result " + messageBlock.value);
                                        serverClient.session.secondaryOrder.bookingId = serverClient.session.parseInt(messageBlock.findValue("Jid"));
                                        serverClient.session.secondaryOrder.bookingRef = messageBlock.findValue("Nfo");
                                        serverClient.session.secondaryOrder.statusCode = serverClient.session.parseInt(messageBlock.findValue("NfoC"));
                                        serverClient.session.secondaryOrder.driverName = messageBlock.findValue("Car");
                                        serverClient.session.secondaryOrder.carNumber = serverClient.session.parseInt(messageBlock.findValue("CarN"));
                                        serverClient.session.setCoordinates(messageBlock.findValue("Nth"), messageBlock.findValue("Est"));
                                        Log.e("Easybook", "Update Job>" + serverClient.session.secondaryOrder.statusText);
                                        Log.e("Easybook", "locate " + messageBlock.findValue("Nth") + "," + messageBlock.findValue("Est"));
                                        serverClient.session.applyStatus(messageBlock.findValue("Stat"));
                                        serverClient.session.controller.currentScreen.onUpdate(140);
                                    } else {
                                        Log.e("Easybook", "******* PACKET UNPROCCESSED **** " + messageBlock.name + "." + messageBlock.value);
                                    }
                                } else {
                                    serverClient = connectionListener.outer;
                                    if (code.contentEquals("CheckID")) {
                                        serverClient.registerApp();
                                    }
                                    if (code.contentEquals("CheckLoc")) {
                                        serverClient.sendLocation();
                                    }
                                    if (code.contentEquals("DestLst")) {
                                        DelimitedRows destinations = new DelimitedRows(messageBlock, "POP", 2);
                                        serverClient.session.destinationList = destinations;
                                        serverClient.session.controller.currentScreen.onUpdate(162);
                                    }
                                    if (code.contentEquals("Street")) {
                                        String street = messageBlock.value;
                                        if (street == null) {
                                            street = "";
                                        }
                                        int lineEnd = street.indexOf(13);
                                        if (lineEnd > 0) {
                                            street = street.substring(0, lineEnd);
                                        }
                                        DelimitedRows streets = new DelimitedRows(messageBlock, "altlst", 2);
                                        serverClient.session.streetList = streets;
                                        if (serverClient.session.streetMode < 10) {
                                            serverClient.session.streetMode = 1;
                                            serverClient.session.streetEntry.label = streets.getField(1, 0);
                                            serverClient.session.streetEntry.note = serverClient.session.streetList.getField(1, 2);
                                            serverClient.session.streetEntry.amount = serverClient.session.streetList.getField(1, 1);
                                            serverClient.session.streetEntry.fee = serverClient.session.streetList.getField(1, 3);
                                            int number = serverClient.session.parseInt(serverClient.session.streetEntry.label);
                                            serverClient.session.pendingRequest = false;
                                            try {
                                                DelimitedRows list = serverClient.session.streetList;
                                                String firstRow = "";
                                                if (1 <= list.count) {
                                                    firstRow = list.keys[1];
                                                }
                                                // set when the first row starts with "R" and no number was parsed
                                                if (firstRow.substring(0, 1).contentEquals("R") && number == 0) {
                                                    serverClient.session.pendingRequest = true;
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }
                                        serverClient.session.area = messageBlock.findValue("Area");
                                        serverClient.session.controller.currentScreen.onUpdate(162);
                                    }
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
            if (Reporter.this.connected) {
                Log.w("SSPipe", ">>>>>>>>Connected " + Reporter.this.host + ":" + Reporter.this.port);
                if (Reporter.this.listener != null) {
                    ServerClient.ConnectionListener connectionListener = (ServerClient.ConnectionListener) Reporter.this.listener;
                    Log.w("Easybook", "Connection = Connected");
                    ServerClient serverClient = connectionListener.outer;
                    serverClient.session.setupDone = true;
                    serverClient.registerApp();
                    connectionListener.outer.session.controller.currentScreen.onUpdate(100);
                }
            } else {
                Log.w("SSPipe", ">>>>>>>>No Connect " + Reporter.this.host + ":" + Reporter.this.port);
            }
        }
    }

    public interface PacketListener {
        void onArrive(BlockRecord message);
        void onData(String str);
        void onPing();
        void onDialog(DelimitedRows list);
        void onStatus(DelimitedRows list);
        void onTimeout(String str);
        void onCommand(BlockRecord message);
        void onRegister(BlockRecord message);
        void onConnection();
        void onConnectionFailed();
        void onLoyalty(BlockRecord message);
    }
}
