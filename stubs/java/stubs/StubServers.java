/*
 * Stand-in servers, on this machine only (loopback), for three outside services the program talks
 * to and that cannot be had here:
 *  - the report portal (www.report-portal.example:443, POST /ReverseServlet/ReverseServlet): takes
 *    an uploaded PDF report with the client, address and agent of the inspection;
 *  - ISN, the inspection order service (isn.example:443, PUT /{companyKey}/rest/orders/uploadreport
 *    and POST /{companyKey}/rest/order/complete/{id}): takes an order's report and completes it;
 *  - the cloud sync service (www.sync.example:443 and, for the download alone, files.sync.example
 *    on plain HTTP port 8080; /MobileHIPServlet_012015/UploaderServlet, ReverseServlet,
 *    DownloaderServlet): keeps the templates and inspections shared with the mobile app.
 * stubs/hosts points those host names at 127.0.0.1 (java -Djdk.net.hosts.file=stubs/hosts).
 * Port 443 speaks TLS with a key and self-signed certificate that keytool makes in stubs/tls.p12 on
 * the first start; clients trust it with -Djavax.net.ssl.trustStore=stubs/tls.p12
 * -Djavax.net.ssl.trustStorePassword=changeit.
 * Everything lives in the data folder (default stubs/data):
 *   accounts.properties                    user=password, the login of all three services
 *   portal/<user>/<file>.pdf, .properties  uploaded reports and their fields
 *   isn/<order>.pdf, isn/<order>.complete  ISN reports and completed orders
 *   cloud/<user>/Template/<name>.zip       templates
 *   cloud/<user>/Inspection/<name>.hzf     inspections (put one here to download it)
 */
package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class StubServers {
    static File dataDir;
    static HttpServer webServer;
    static HttpsServer secureServer;
    static File keyStore = new File("stubs/tls.p12");
    static char[] keyStorePassword = "changeit".toCharArray();
    // Templates being uploaded: entity id -> the file the zip goes to until the upload is finalized
    static HashMap<String, File> pendingUploads = new HashMap<String, File>();
    static int nextEntityId = 1;

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "stubs/data"));
        System.out.println("Stand-in servers on 127.0.0.1:443 (TLS) and 127.0.0.1:8080, data in " + dataDir.getAbsolutePath());
    }

    /**
     * Starts the servers (once) and points them at the data folder.
     */
    public static synchronized void start(File dir) throws Exception {
        dataDir = dir;
        if (webServer == null) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            webServer = HttpServer.create(new InetSocketAddress(loopback, 8080), 0);
            webServer.createContext("/MobileHIPServlet_012015/DownloaderServlet", StubServers::cloudDownloader);
            webServer.start();
            secureServer = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            secureServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            secureServer.createContext("/ReverseServlet/ReverseServlet", StubServers::reportPortal);
            secureServer.createContext("/MobileHIPServlet_012015/UploaderServlet", StubServers::cloudUploader);
            secureServer.createContext("/MobileHIPServlet_012015/ReverseServlet", StubServers::cloudReverse);
            secureServer.createContext("/MobileHIPServlet_012015/DownloaderServlet", StubServers::cloudDownloader);
            secureServer.createContext("/", StubServers::isn);
            secureServer.start();
        }
    }

    /**
     * The TLS context of port 443, from stubs/tls.p12; keytool makes that key store, with a
     * certificate for the three host names, when it is missing.
     */
    static SSLContext sslContext() throws Exception {
        if (!keyStore.exists()) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", new String(keyStorePassword),
                "-alias", "stubs", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=www.report-portal.example",
                "-ext", "SAN=dns:www.report-portal.example,dns:isn.example,dns:www.sync.example").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + keyStore);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            store.load(in, keyStorePassword);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, keyStorePassword);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    static void reportPortal(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!login(form.get("username"), form.get("password"))) {
            answer(exchange, 200, "Username/Password incorrect");
            return;
        }
        File dir = new File(dataDir, "portal/" + fileName(form.get("username")));
        dir.mkdirs();
        String name = fileName(form.get("fileName"));
        Files.write(new File(dir, name).toPath(), Base64.getDecoder().decode(form.remove("pdf")));
        form.remove("password");
        Properties fields = new Properties();
        fields.putAll(form);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".properties"))) {
            fields.store(out, "Report upload");
        }
        answer(exchange, 200, "Upload Successful");
    }

    static void isn(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File dir = new File(dataDir, "isn");
        dir.mkdirs();
        if (exchange.getRequestMethod().equals("PUT") && path.endsWith("/rest/orders/uploadreport")) {
            Map<String, String> query = readForm(exchange.getRequestURI().getRawQuery());
            if (!login(query.get("username"), query.get("password"))) {
                answer(exchange, 401, "{\"status\":\"error\",\"message\":\"login failed\"}");
                return;
            }
            Files.write(new File(dir, fileName(query.get("id")) + ".pdf").toPath(), exchange.getRequestBody().readAllBytes());
            answer(exchange, 200, "{\"status\":\"ok\"}");
        }
        else if (exchange.getRequestMethod().equals("POST") && path.contains("/rest/order/complete/")) {
            Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!login(form.get("username"), form.get("password"))) {
                answer(exchange, 401, "{\"status\":\"error\",\"message\":\"login failed\"}");
                return;
            }
            Files.writeString(new File(dir, fileName(path.substring(path.lastIndexOf('/') + 1)) + ".complete").toPath(), "complete");
            answer(exchange, 200, "{\"status\":\"ok\"}");
        }
        else {
            answer(exchange, 404, "{\"status\":\"error\",\"message\":\"not found\"}");
        }
    }

    /**
     * Creates a template entity (finalize=false, with the login) or completes its upload
     * (finalize=true).
     */
    static synchronized void cloudUploader(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if ("true".equals(form.get("finalize"))) {
            File part = pendingUploads.remove(form.get("entityId"));
            if (part == null || !part.exists()) {
                answer(exchange, 200, "ERROR: nothing uploaded for entity " + form.get("entityId"));
                return;
            }
            String name = part.getName().substring(0, part.getName().length() - ".part".length());
            Files.move(part.toPath(), new File(part.getParentFile(), name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            answer(exchange, 200, "UPLOAD COMPLETE");
            return;
        }
        if (!login(form.get("userId"), form.get("password"))) {
            answer(exchange, 401, "AUTHENTICATION FAILED");
            return;
        }
        File dir = cloudFolder(form.get("userId"), "Template");
        dir.mkdirs();
        String entityId = Integer.toString(nextEntityId++);
        pendingUploads.put(entityId, new File(dir, fileName(form.get("entityName")) + ".zip.part"));
        answer(exchange, 200, "ENTITY ID:" + entityId);
    }

    /**
     * Stores the base64 zip of an entity being uploaded.
     */
    static synchronized void cloudReverse(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        File part = pendingUploads.get(form.get("entityId"));
        if (part == null || !part.getParentFile().getParentFile().getName().equals(form.get("userId")) || form.get("xml") == null) {
            answer(exchange, 200, "ERROR: unknown entity " + form.get("entityId"));
            return;
        }
        Files.write(part.toPath(), Base64.getDecoder().decode(form.get("xml")));
        answer(exchange, 200, "FILE RECEIVED");
    }

    /**
     * Lists, deletes or sends templates and inspections. An entity's id is its URL-encoded file name.
     */
    static void cloudDownloader(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String requestType = form.get("requestType");
        String userId = form.get("userId");
        // Download sends no password: the user must be known.
        boolean known = "Download".equals(requestType) ? userId != null && accounts().containsKey(userId) : login(userId, form.get("password"));
        if (!known) {
            answer(exchange, 401, "AUTHENTICATION FAILED");
            return;
        }
        String type = "Template".equals(form.get("downloadType")) ? "Template" : "Inspection";
        String extension = type.equals("Template") ? ".zip" : ".hzf";
        File dir = cloudFolder(userId, type);
        if ("List".equals(requestType)) {
            String[] names = dir.list((d, name) -> name.endsWith(extension));
            String list = "LIST : ";
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    list += URLEncoder.encode(name, StandardCharsets.UTF_8) + "," + name.substring(0, name.length() - extension.length()) + ";";
                }
            }
            answer(exchange, 200, list);
            return;
        }
        File file = new File(dir, fileName(URLDecoder.decode(form.getOrDefault("entityId", ""), StandardCharsets.UTF_8)));
        if ("Delete".equals(requestType)) {
            answer(exchange, 200, "DELETION STATUS - " + (file.isFile() && file.delete()));
        }
        else if ("Download".equals(requestType) && file.isFile()) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        }
        else {
            answer(exchange, 404, "ERROR: no such " + type.toLowerCase());
        }
    }

    static File cloudFolder(String userId, String type) {
        return new File(dataDir, "cloud/" + fileName(userId) + "/" + type);
    }

    static Properties accounts() throws IOException {
        Properties accounts = new Properties();
        try (FileInputStream in = new FileInputStream(new File(dataDir, "accounts.properties"))) {
            accounts.load(in);
        }
        return accounts;
    }

    static boolean login(String user, String password) throws IOException {
        return user != null && password != null && password.equals(accounts().getProperty(user));
    }

    /**
     * The last part of a name a client sent, so it stays inside its folder.
     */
    static String fileName(String name) {
        return new File(name == null ? "" : name).getName();
    }

    static Map<String, String> readForm(String data) {
        HashMap<String, String> form = new HashMap<String, String>();
        if (data == null) {
            return form;
        }
        for (String pair : data.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status + " " + (text.length() > 60 ? text.substring(0, 60) : text));
    }
}
