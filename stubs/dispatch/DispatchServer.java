/*
 * Stand-in for the taxi company's dispatch server (outside code that can't be had; a real one
 * also commands the cars). It listens on loopback, speaks the app's records (\1key\2value\3 fields
 * ended by \4) and answers each request from the request and its own state: registered devices,
 * the PIN it made for a number, bookings with their status and car, the places in places.txt and
 * a small fleet placed around the position it is sent. It prints each request and reply, and the
 * PIN it "texts". The dispatcher's changes to a booking come from console(line), typed or called.
 */
package dispatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DispatchServer implements AutoCloseable {
    public static final int PORT = 11601;
    static final Charset WIRE = Charset.forName("Cp1252");
    static final char BLOCK = 7, FIELD = 31;

    /** The company's settings, sent with GSetting and Avail. */
    public String optList = "PtPet Friendly#BsBaby Seat", payOptions = "#CP#SCD=pk_demo#ACC#", loyaltyOptions = "#D4";
    public int maxPassengers = 6;
    /** Milliseconds between the answers to a booking (waiting, checking, booked). */
    public long bookingStepMillis = 300;
    /** Accounts that may pay: number to password. */
    public final Map<String, String> accounts = new ConcurrentHashMap<>(Map.of("1001", "taxi"));
    public final PrintStream log;

    final List<Place> places = new ArrayList<>();
    final Map<String, Integer> deviceIds = new ConcurrentHashMap<>();
    final Map<Integer, Device> devices = new ConcurrentHashMap<>();
    final Map<String, String> pins = new ConcurrentHashMap<>();
    final Map<Integer, Booking> bookings = new ConcurrentSkipListMap<>();
    final Map<String, Integer> loyaltyUse = new ConcurrentHashMap<>();
    final List<Car> fleet = new CopyOnWriteArrayList<>();
    final List<Client> clients = new CopyOnWriteArrayList<>();
    final Random random = new Random();
    final ServerSocket socket;
    int nextJob = 5001, nextCustomer = 1;

    static class Place {
        String kind, name, zone, area, areaId;
        double lat, lng;

        /** The fields the app reads from a place: street, zone, area, area id. */
        String fields() {
            return name + FIELD + zone + FIELD + area + FIELD + areaId;
        }
    }

    static class Device {
        int id;
        String number, name;
        Client client;
    }

    static class Car {
        int number;
        String description;
        double lat, lng;
        boolean busy;
    }

    static class Booking {
        int id;
        String number;
        Map<String, String> request;
        String status;
        double lat, lng, destLat, destLng;
        Car car;
    }

    public DispatchServer(PrintStream log) throws IOException {
        this.log = log;
        try (InputStream in = DispatchServer.class.getResourceAsStream("places.txt")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (line.startsWith("#") || f.length < 7) {
                    continue;
                }
                Place p = new Place();
                p.kind = f[0];
                p.name = f[1];
                p.zone = f[2];
                p.area = f[3];
                p.areaId = f[4];
                p.lat = Double.parseDouble(f[5]);
                p.lng = Double.parseDouble(f[6]);
                places.add(p);
            }
        }
        String[] cars = {"Black Skoda Octavia", "Silver Toyota Prius", "White Ford Galaxy", "Blue Kia Niro",
                "Grey Mercedes Vito", "Red Vauxhall Astra"};
        for (int i = 0; i < cars.length; i++) {
            Car car = new Car();
            car.number = 11 + i;
            car.description = cars[i];
            car.busy = i >= 4;
            fleet.add(car);
        }
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        Thread accept = new Thread(this::acceptLoop, "dispatch-accept");
        accept.setDaemon(true);
        accept.start();
        log.println("Dispatch stand-in listening on 127.0.0.1:" + PORT);
    }

    /** Runs the stand-in alone; its console lines come from standard input. */
    public static void main(String[] args) throws IOException {
        DispatchServer server = new DispatchServer(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.log.println(server.console(line));
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (clients) {
            socket.close();
        }
        for (Client client : clients) {
            client.close();
        }
    }

    void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Client client = new Client(socket.accept());
                // a connection accepted while the server closes is closed with it
                synchronized (clients) {
                    if (socket.isClosed()) {
                        client.close();
                        return;
                    }
                    clients.add(client);
                }
                Thread reader = new Thread(client::readLoop, "dispatch-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One app connection: reads its records and writes the replies. */
    class Client {
        final Socket socket;
        Device device;

        Client(Socket socket) {
            this.socket = socket;
        }

        void readLoop() {
            StringBuilder buffer = new StringBuilder();
            byte[] chunk = new byte[4096];
            try {
                InputStream in = socket.getInputStream();
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buffer.append(new String(chunk, 0, n, WIRE));
                    for (int end; (end = buffer.indexOf("\4")) != -1; ) {
                        int start = buffer.indexOf("\1");
                        String record = start != -1 && start < end ? buffer.substring(start, end) : "";
                        buffer.delete(0, end + 1);
                        if (!record.isEmpty()) {
                            handle(this, parse(record));
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                log.println("   (connection: " + e + ")");
            }
            log.println("   connection closed" + (device != null ? " for device " + device.id : ""));
            close();
        }

        synchronized void send(Map<String, String> record) {
            log.println("-> " + (device != null ? device.id + " " : "") + show(record));
            try {
                OutputStream out = socket.getOutputStream();
                out.write(build(record).getBytes(WIRE));
                out.flush();
            } catch (IOException e) {
                log.println("   (send failed: " + e + ")");
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    /** The fields of one record, in order; the first is its kind (App=Book). */
    static Map<String, String> parse(String record) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String field : record.split("\3")) {
            int sep = field.indexOf(2);
            if (field.startsWith("\1") && sep > 0) {
                fields.putIfAbsent(field.substring(1, sep), field.substring(sep + 1));
            }
        }
        return fields;
    }

    static String build(Map<String, String> record) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> f : record.entrySet()) {
            out.append('\1').append(f.getKey()).append('\2').append(f.getValue()).append('\3');
        }
        return out.append('\4').toString();
    }

    static String show(Map<String, String> record) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> f : record.entrySet()) {
            out.append(out.length() == 0 ? "" : " | ").append(f.getKey()).append('=').append(f.getValue()
                    .replace(BLOCK, '/').replace(FIELD, ',').replace("\n", " ; "));
        }
        return out.toString();
    }

    static Map<String, String> record(String... keysAndValues) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    static String get(Map<String, String> request, String key) {
        return request.getOrDefault(key, "");
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void handle(Client client, Map<String, String> request) {
        String kind = request.isEmpty() ? "" : request.keySet().iterator().next();
        String what = get(request, kind);
        Device device = devices.get((int) number(get(request, "ID")));
        if (device != null && client.device == null) {
            client.device = device;
            device.client = client;
        }
        log.println("<- " + show(request));
        double lat = number(get(request, "Lat")), lng = number(get(request, "Lon"));
        switch (kind + "=" + what) {
            case "AppSes=New": {
                String devId = get(request, "DevID");
                int id = deviceIds.computeIfAbsent(devId, d -> 101 + deviceIds.size());
                device = devices.computeIfAbsent(id, i -> new Device());
                device.id = id;
                device.number = get(request, "Pnum");
                device.name = get(request, "CName");
                device.client = client;
                client.device = device;
                client.send(record("Host", "Id", "Uid", "" + id));
                break;
            }
            case "AppSes=ReqIDPin": {
                String phone = get(request, "Pnum");
                if (device != null) device.number = phone;
                String pin = pins.computeIfAbsent(phone, p -> String.valueOf(1000 + random.nextInt(9000)));
                log.println("   SMS to " + phone + ": your PIN is " + pin);
                client.send(record("APPR", "SMS"));
                break;
            }
            case "AppSes=ChkIDPin": {
                String pin = get(request, "Pin");
                boolean ok = device != null && pin.equals(pins.get(device.number));
                client.send(record("Host", "CkPin", "Pin", ok ? "OK" : "Wrong", "PinNo", ok ? pin : ""));
                break;
            }
            case "App=GSetting":
                client.send(record("APPR", "Setting", "OptList", optList, "MaxP", "" + maxPassengers,
                        "PayOpt", payOptions, "LOpt", loyaltyOptions));
                break;
            case "App=Avail": {
                placeFleet(lat, lng);
                long free = fleet.stream().filter(c -> !c.busy).count();
                client.send(record("APPR", "Avail", "CFree", "" + free, "AvailMsg", free == 0 ? "No Cars Available" : "",
                        "AvailC", free == 0 ? "1" : "0", "OptList", optList, "MaxP", "" + maxPassengers, "PayOpt", payOptions));
                break;
            }
            case "App=Avil2": {
                placeFleet(lat, lng);
                StringBuilder cars = new StringBuilder();
                double nearest = Double.MAX_VALUE;
                for (Car car : fleet) {
                    cars.append(cars.length() == 0 ? "" : "" + BLOCK).append(car.number).append(',')
                            .append(format(car.lat)).append(',').append(format(car.lng)).append(',').append(car.busy ? "B" : "F");
                    if (!car.busy) {
                        nearest = Math.min(nearest, km(lat, lng, car.lat, car.lng));
                    }
                }
                String eta = nearest == Double.MAX_VALUE ? "No Cars Free" : "ETA " + Math.max(1, Math.round(nearest / 0.5)) + " Mins";
                client.send(record("APPR", "AV2", "ETA", eta, "CarD", cars.toString()));
                break;
            }
            case "App=Loc":
                streets(client, device, lat, lng);
                break;
            case "App=Stat":
                client.send(status(get(request, "Pnum")));
                break;
            case "App=AddSer": {
                String text = get(request, "Addr").toLowerCase(Locale.ROOT);
                StringBuilder matches = new StringBuilder();
                for (Place p : places) {
                    if (p.name.toLowerCase(Locale.ROOT).contains(text) || p.area.toLowerCase(Locale.ROOT).contains(text)) {
                        matches.append(matches.length() == 0 ? "" : "" + BLOCK).append(p.name).append(FIELD).append(p.zone)
                                .append(FIELD).append(p.area).append(FIELD).append(p.areaId).append(FIELD).append(p.kind);
                    }
                }
                client.send(record("APPR", "SerData", "MatchLst", matches.toString()));
                break;
            }
            case "App=Book":
                book(client, device, request);
                break;
            case "App=Command": {
                Booking job = bookings.get((int) number(get(request, "Jid")));
                if (job != null && device != null && job.number.equals(device.number)) {
                    if (get(request, "Cmd").equals("Can")) {
                        change(job, "CN");
                    } else if (get(request, "Cmd").equals("Here")) {
                        log.println("   driver of car " + (job.car != null ? job.car.number : 0) + ": customer is on the way");
                    }
                }
                break;
            }
            case "App=CarLoc": {
                Booking job = bookings.get((int) number(get(request, "Jid")));
                Car car = job != null ? job.car : null;
                if (car != null) {
                    if (job.status.equals("OR") || job.status.equals("POB")) {
                        double toLat = job.status.equals("OR") ? job.lat : job.destLat;
                        double toLng = job.status.equals("OR") ? job.lng : job.destLng;
                        car.lat += (toLat - car.lat) / 3;
                        car.lng += (toLng - car.lng) / 3;
                    }
                    client.send(record("APPR", "JBCloc", "Nth", format(car.lat), "Est", format(car.lng)));
                }
                break;
            }
            case "App=LCard":
                client.send(loyalty(get(request, "CardNo")));
                break;
            case "App=Acc": {
                String password = accounts.get(get(request, "AccN"));
                client.send(record("APPR", "AccResult", "Stat", password != null && password.equals(get(request, "Pass")) ? "Pass" : "Fail"));
                break;
            }
            case "App=MCard": {
                boolean ok = get(request, "Token").startsWith("tok_");
                client.send(record("APPR", "CardResult", "Stat", ok ? "OK" : "Fail",
                        "FName", ok && device != null ? device.name : "", "CustID", ok ? "cus_" + nextCustomer++ : ""));
                break;
            }
            case "App=SCli":
                client.send(record("APPR", "SetupIntent", "ClientSecret", "seti_" + nextCustomer++ + "_secret_"
                        + Long.toHexString(random.nextLong())));
                break;
            default:
                // App=Noti and anything unknown: noted in the log only
                break;
        }
    }

    /** Places the fleet around a position when no car is within 5 km of it. */
    void placeFleet(double lat, double lng) {
        if (fleet.stream().anyMatch(c -> km(lat, lng, c.lat, c.lng) < 5)) {
            return;
        }
        for (int i = 0; i < fleet.size(); i++) {
            double angle = i * Math.PI / 3, distance = 0.004 + 0.003 * i;
            fleet.get(i).lat = lat + distance * Math.cos(angle);
            fleet.get(i).lng = lng + distance * Math.sin(angle);
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = (lat2 - lat1) * 111.2, dLng = (lng2 - lng1) * 111.2 * Math.cos(Math.toRadians(lat1));
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }

    static String format(double degrees) {
        return String.format(Locale.ROOT, "%.4f", degrees);
    }

    /** The places nearest the position (Street), and this number's recent places (DestLst). */
    void streets(Client client, Device device, double lat, double lng) {
        List<Place> nearest = new ArrayList<>(places);
        nearest.sort(Comparator.comparingDouble(p -> km(lat, lng, p.lat, p.lng)));
        StringBuilder near = new StringBuilder();
        for (Place p : nearest.subList(0, Math.min(8, nearest.size()))) {
            near.append(near.length() == 0 ? "" : "" + BLOCK).append(p.kind).append(p.fields());
        }
        client.send(record("Street", nearest.get(0).name, "altlst", near.toString(), "Area", nearest.get(0).area));
        List<String> recent = new ArrayList<>();
        for (Booking job : bookings.values()) {
            String dest = get(job.request, "Dest");
            if (device != null && job.number.equals(device.number) && !dest.isEmpty()) {
                String kind = places.stream().filter(p -> p.name.equals(dest)).map(p -> p.kind).findFirst().orElse("AD");
                recent.add(0, kind + dest + FIELD + get(job.request, "DZone") + FIELD + "" + FIELD + get(job.request, "DAid"));
            }
        }
        for (Place p : places) {
            if (p.kind.equals("PL") && recent.size() < 6) {
                recent.add("PL" + p.fields());
            }
        }
        // The app lists all rows but the last, so the list ends with an end row.
        recent.add("EN");
        client.send(record("DestLst", "", "POP", String.join("" + BLOCK, recent)));
    }

    /** This number's live job (one with a car) and its job list. */
    Map<String, String> status(String number) {
        Booking live = null;
        for (Booking job : bookings.values()) {
            if (job.number.equals(number) && job.car != null && List.of("OR", "AR", "POB").contains(job.status)) {
                live = job;
            }
        }
        Map<String, String> reply = record("APPR", "Stat", "Jid", "" + (live != null ? live.id : 0), "Nfo", "",
                "NfoC", "0");
        if (live != null) {
            reply.putAll(record("Car", live.car.description, "CarN", "" + live.car.number, "JDest", get(live.request, "Dest"),
                    "JPick", get(live.request, "Addr"), "JStat", live.status));
        }
        reply.put("Jlist", jobList(number));
        return reply;
    }

    /** A count line, then one line a job: status,bookingId,road,pickup,destination,bookingTime. */
    String jobList(String number) {
        List<String> lines = new ArrayList<>();
        for (Booking job : bookings.values()) {
            if (job.number.equals(number) && List.of("FU", "AD", "OR", "AR", "POB").contains(job.status)) {
                String pickup = get(job.request, "Addr");
                String road = pickup.replaceFirst("^[0-9]+[A-Za-z]? ", "");
                String status = job.status.equals("FU") || job.status.equals("AD") ? job.status : "ALC";
                String when = (get(job.request, "Date") + " " + get(job.request, "Time")).trim();
                lines.add(status + "," + job.id + "," + road + "," + pickup + "," + get(job.request, "Dest") + "," + when);
            }
        }
        lines.add(0, "" + lines.size());
        return String.join("\n", lines);
    }

    /** Takes a booking: waiting, then checking, then booked with a reference, or rejected. */
    void book(Client client, Device device, Map<String, String> request) {
        String reason = device == null ? "Device not registered" : get(request, "Addr").isEmpty() ? "No pick up address"
                : number(get(request, "PPL")) > maxPassengers ? "Too many passengers" : "";
        Booking job = new Booking();
        job.number = get(request, "Pnum");
        job.request = request;
        Place pickup = find(get(request, "Addr")), dest = find(get(request, "Dest"));
        job.lat = pickup != null ? pickup.lat : number(get(request, "Lat"));
        job.lng = pickup != null ? pickup.lng : number(get(request, "Lon"));
        job.destLat = dest != null ? dest.lat : job.lat;
        job.destLng = dest != null ? dest.lng : job.lng;
        Thread steps = new Thread(() -> {
            client.send(record("APPR", "JBRst", "Jlist", jobList(job.number), "Jid", "0", "JbStat", "ACK", "RejM", "", "NfoC", "0"));
            pause(bookingStepMillis);
            client.send(record("APPR", "JBRst", "Jlist", jobList(job.number), "Jid", "0", "JbStat", "JACK", "RejM", "", "NfoC", "0"));
            pause(bookingStepMillis);
            if (!reason.isEmpty()) {
                client.send(record("APPR", "JBRst", "Jlist", jobList(job.number), "Jid", "0", "JbStat", "REJ", "RejM", reason, "NfoC", "2"));
                return;
            }
            synchronized (this) {
                job.id = nextJob++;
            }
            job.status = isLater(get(request, "Date"), get(request, "Time")) ? "FU" : "AD";
            bookings.put(job.id, job);
            log.println("   booking " + job.id + " taken (" + job.status + ")");
            client.send(record("APPR", "JBRst", "Jlist", jobList(job.number), "Jid", "" + job.id, "JbStat", "OK", "RejM", "", "NfoC", "1"));
        }, "dispatch-booking");
        steps.setDaemon(true);
        steps.start();
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** True for a booking more than 30 minutes ahead: a date (dd/MM/yy) or a time (HH:mm) today. */
    static boolean isLater(String date, String time) {
        if (date.isEmpty() && time.isEmpty()) {
            return false;
        }
        try {
            Calendar now = Calendar.getInstance();
            String day = date.isEmpty() ? new SimpleDateFormat("dd/MM/yy", Locale.ROOT).format(now.getTime()) : date;
            Date due = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.ROOT).parse(day + " " + (time.isEmpty() ? "00:00" : time));
            return due.getTime() - now.getTimeInMillis() > 30 * 60 * 1000;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    Place find(String name) {
        for (Place p : places) {
            if (name.endsWith(p.name)) {
                return p;
            }
        }
        return null;
    }

    /**
     * A loyalty code is valid when its form suits the company's setting (#S letters and digits, #D4
     * four digits, #D6 six digits) and its last digit checks the others (mod 10); its type and
     * expiry follow from the code, its usage is how often it has been checked here.
     */
    Map<String, String> loyalty(String code) {
        String options = loyaltyOptions.toUpperCase(Locale.ROOT);
        boolean form = (options.contains("#S") && code.matches("[A-Z0-9]{4,}"))
                || (options.contains("#D4") && code.matches("[0-9]{4}")) || (options.contains("#D6") && code.matches("[0-9]{6}"));
        if (!form) {
            return record("APPR", "LCard", "Valid", "False", "Type", "Not a code for this company");
        }
        int sum = 0;
        for (int i = 0; i < code.length() - 1; i++) {
            sum += Character.isDigit(code.charAt(i)) ? code.charAt(i) - '0' : code.charAt(i) % 10;
        }
        if (Character.getNumericValue(code.charAt(code.length() - 1)) != sum % 10) {
            return record("APPR", "LCard", "Valid", "False", "Type", "Unknown code");
        }
        int used = loyaltyUse.merge(code, 1, Integer::sum) - 1;
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.YEAR, 1);
        return record("APPR", "LCard", "Valid", "True", "Type", (sum % 2 == 0 ? "Gold" : "Silver") + " Card",
                "Exp", "Expires " + new SimpleDateFormat("MM/yy", Locale.ROOT).format(expiry.getTime()),
                "Usage", used == 0 ? "" : "Used " + used + (used == 1 ? " time" : " times"));
    }

    /** The update message the app handles for a booking's change. */
    Map<String, String> update(Booking job) {
        Car car = job.car;
        return record("APPR", "JBupd", "Jid", "" + job.id, "Nfo", info(job), "NfoC", "0",
                "Car", car != null ? car.description : "", "CarN", "" + (car != null ? car.number : 0),
                "Nth", car != null ? format(car.lat) : "", "Est", car != null ? format(car.lng) : "", "Stat", job.status);
    }

    static String info(Booking job) {
        switch (job.status) {
            case "OR": return "Car " + job.car.number + " is on its way";
            case "AR": return "Car " + job.car.number + " is outside";
            case "POB": return "Enjoy your journey";
            default: return "";
        }
    }

    /** Changes a booking's status as the dispatcher does and tells its app. */
    void change(Booking job, String status) {
        if (status.equals("OR") && job.car == null) {
            Car nearest = null;
            for (Car car : fleet) {
                if (!car.busy && (nearest == null || km(job.lat, job.lng, car.lat, car.lng) < km(job.lat, job.lng, nearest.lat, nearest.lng))) {
                    nearest = car;
                }
            }
            if (nearest == null) {
                log.println("   no free car for booking " + job.id);
                return;
            }
            job.car = nearest;
            nearest.busy = true;
        }
        if (job.car != null && status.equals("AR")) {
            job.car.lat = job.lat;
            job.car.lng = job.lng;
        }
        job.status = status;
        if (job.car != null && List.of("CL", "NS", "CN").contains(status)) {
            job.car.busy = false;
        }
        log.println("   booking " + job.id + " is now " + status);
        for (Device device : devices.values()) {
            if (job.number.equals(device.number) && device.client != null) {
                device.client.send(update(job));
            }
        }
    }

    /**
     * The dispatcher's console: book number pickup (a booking taken by phone); jobs; or, arrived,
     * pob, complete, noshow or cancel and a booking number; msg mode head; title; text (mode 0 continue, 1 close, 2 close without call);
     * checkid; checkloc; pin number.
     */
    public String console(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String command = words[0].toLowerCase(Locale.ROOT), rest = words.length > 1 ? words[1] : "";
        Map<String, String> codes = Map.of("or", "OR", "arrived", "AR", "pob", "POB", "complete", "CL",
                "noshow", "NS", "cancel", "CN");
        if (codes.containsKey(command)) {
            Booking job = bookings.get((int) number(rest));
            if (job == null) {
                return "no booking " + rest;
            }
            change(job, codes.get(command));
            return "booking " + job.id + ": " + job.status;
        }
        switch (command) {
            case "book": {
                String[] numberAndPickup = (rest + " ").split(" ", 2);
                Booking job = new Booking();
                job.number = numberAndPickup[0];
                job.request = record("Addr", numberAndPickup[1].trim(), "Pnum", job.number, "Dest", "");
                Place pickup = find(numberAndPickup[1].trim());
                job.lat = job.destLat = pickup != null ? pickup.lat : 0;
                job.lng = job.destLng = pickup != null ? pickup.lng : 0;
                synchronized (this) {
                    job.id = nextJob++;
                }
                job.status = "AD";
                bookings.put(job.id, job);
                return "booking " + job.id + " taken for " + job.number;
            }
            case "jobs": {
                StringBuilder out = new StringBuilder();
                for (Booking job : bookings.values()) {
                    out.append(job.id).append(' ').append(job.status).append(' ').append(get(job.request, "Addr"))
                            .append(" -> ").append(get(job.request, "Dest")).append('\n');
                }
                return out.length() == 0 ? "no bookings" : out.toString().trim();
            }
            case "msg": {
                String[] parts = (rest + "; ; ; ").split(";", 4);
                String[] modeAndHead = (parts[0].trim() + " ").split(" ", 2);
                return push(record("APPR", "DispMsg", "MsgMode", modeAndHead[0], "Head", modeAndHead[1].trim(),
                        "Title", parts[1].trim(), "Msg", parts[2].trim()));
            }
            case "checkid":
                return push(record("CheckID", ""));
            case "checkloc":
                return push(record("CheckLoc", ""));
            case "pin":
                return "PIN for " + rest + ": " + pins.getOrDefault(rest, "none");
            default:
                return "commands: book <number> <pickup> | jobs | or|arrived|pob|complete|noshow|cancel <booking> | msg <mode> <head>; <title>; <text>"
                        + " | checkid | checkloc | pin <number>";
        }
    }

    String push(Map<String, String> record) {
        for (Client client : clients) {
            client.send(record);
        }
        return "sent to " + clients.size() + " connection(s)";
    }

    /** The PIN made for a number, or null. */
    public String pinFor(String number) {
        return pins.get(number);
    }
}
