/*
 * Stand-in for the app's web service, which can't be had here: the four .php endpoints that the app
 * calls on www.matchpredict.example, www.login-service.example and www.service.example. One HTTPS
 * server answers for all three names; the app's JVM reaches it through a hosts file and a trust store
 * (see the README). Accounts are kept in memory with PHP-style bcrypt hashes ($2y$); the matches are
 * read from a JSON data file. main() also starts GreenMail as the SMTP stand-in.
 */
package com.obvotix.stubs;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mindrot.jbcrypt.BCrypt;

public class WebService {

    private final JSONArray accounts = new JSONArray();
    private String matchesFile;
    private HttpsServer server;

    public WebService(String matchesFile) {
        this.matchesFile = matchesFile;
    }

    public void setMatchesFile(String matchesFile) {
        this.matchesFile = matchesFile;
    }

    /** Listens on 127.0.0.1:port with the key in a PKCS12 key store; provider null takes the JVM's default. */
    public void start(int port, String keyStore, String password, Provider provider) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = provider == null ? SSLContext.getInstance("TLS") : SSLContext.getInstance("TLS", provider);
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        String body = "";
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            if (path.equals("/RichiestaLogin.php")) {
                synchronized (accounts) {
                    body = accounts.toString();
                }
                status = 200;
            } else if (path.equals("/RequestMega.php")) {
                body = new String(Files.readAllBytes(Paths.get(matchesFile)), StandardCharsets.UTF_8);
                status = 200;
            } else if (post && path.equals("/NewAccount.php")) {
                Map<String, String> form = readForm(ex);
                status = addAccount(form.get("username"), form.get("password"), form.get("mail"), form.get("vip")) ? 200 : 400;
            } else if (post && path.equals("/RequestData.php")) {
                Map<String, String> form = readForm(ex);
                status = changePassword(form.get("user"), form.get("mail"), form.get("pass")) ? 200 : 404;
            } else {
                status = 404;
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** PHP's password_hash writes $2y$; jBCrypt writes the same hash as $2a$. */
    private static String hash(String password) {
        return BCrypt.hashpw(password, BCrypt.gensalt()).replaceFirst("^\\$2a\\$", "\\$2y\\$");
    }

    private boolean addAccount(String user, String password, String mail, String vip) {
        if (user == null || password == null || mail == null)
            return false;
        synchronized (accounts) {
            accounts.put(new JSONObject(Map.of("user", user, "psw", hash(password), "mail", mail,
                    "vip", vip == null ? "0" : vip)));
        }
        return true;
    }

    private boolean changePassword(String user, String mail, String password) throws JSONException {
        if (user == null || mail == null || password == null)
            return false;
        synchronized (accounts) {
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject account = accounts.optJSONObject(i);
                if (account.optString("user").equalsIgnoreCase(user) && account.optString("mail").equalsIgnoreCase(mail)) {
                    account.put("psw", hash(password));
                    return true;
                }
            }
        }
        return false;
    }

    /** Args: key store, its password, [port, 443 unless given]; the matches file is -Dstubs.matches. */
    public static void main(String[] args) throws Exception {
        WebService service = new WebService(System.getProperty("stubs.matches", "stubs/matches.json"));
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        service.start(port, args[0], args[1], null);
        GreenMail mail = new GreenMail(ServerSetupTest.SMTP_IMAP)
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        System.out.println("Web service on 127.0.0.1:" + port + ", SMTP on localhost:3025, IMAP on localhost:3143");
        Thread.currentThread().join();
    }
}
