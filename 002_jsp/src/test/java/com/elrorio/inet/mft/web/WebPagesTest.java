/*
 * Runs the pages end to end over HTTP against one server, started before all tests and stopped
 * after them. Each test builds its URLs from base, fetches pages with page(), which also requires
 * status 200, and submits forms with post(). token() lifts the hidden form token out of a fetched
 * page so that a post can send it back. The expected strings are exact markup, which ties these
 * tests to the attribute order and escaping of the tag classes.
 */
package com.elrorio.inet.mft.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The five pages as the launcher serves them on 127.0.0.1, with their fields filled from the settings. */
class WebPagesTest {

    private static final WebSettings SETTINGS = new WebSettings();

    private static Server server;
    private static String base;
    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own
     * client and cookie jar. The jar carries the session cookie from a page fetch to the post that
     * reuses its token.
     */
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    @BeforeAll
    static void start() throws Exception {
        server = WebServer.start(0);
        // The base URL takes the port that WebServer.port reports, so nothing here depends on a
        // fixed port.
        base = "http://" + WebServer.HOST + ":" + WebServer.port(server);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private String page(String path) throws Exception {
        HttpResponse<String> response = send(HttpRequest.newBuilder(URI.create(base + path)));
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    /**
     * The form string is sent as given, so callers must URL-encode values themselves, as the
     * sign-up test does for the e-mail address.
     */
    private HttpResponse<String> post(String path, String form) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)));
    }

    private static String token(String page) {
        // Captures only word characters from the hidden token field, and a page without that field
        // fails the test with the page as the message.
        Matcher m = Pattern.compile("name=\"" + CsrfToken.FIELD + "\" value=\"(\\w+)\"").matcher(page);
        assertTrue(m.find(), page);
        return m.group(1);
    }

    private static void assertContains(String page, String... parts) {
        for (String part : parts) {
            // The message is built lazily, so the whole page is concatenated only when an
            // assertion fails.
            assertTrue(page.contains(part), () -> "missing " + part + " in\n" + page);
        }
    }

    @Test
    void editThemePage() throws Exception {
        assertContains(page("/accounts/EditTheme"),
                "<form action=\"/accounts/EditTheme\" method=\"post\" accept-charset=\"UTF-8\" enctype=\"multipart/form-data\">",
                "<input type=\"text\" name=\"name\" id=\"name\" value=\"\" required",
                "<input type=\"file\" name=\"logo\" id=\"logo\" required/>",
                "var b=\"" + SETTINGS.text("branding.themeUrlPrefix") + "\"",
                "<b>" + SETTINGS.text("account.username") + "</b>");
    }

    @Test
    void generateSshKeyPage() throws Exception {
        String page = page("/accounts/GenerateSshKey");
        assertContains(page, "<form action=\"/accounts/GenerateSshKey\"", "<select name=\"keytype\" id=\"keytype\" required>",
                "<option value=\"PEM\" selected>", "<input type=\"password\" name=\"confirmpwd\"");
        assertTrue(page.matches("(?s).*<input type=\"hidden\" name=\"c\" value=\"\\w{32}\"/>.*"), page);
        for (String option : SETTINGS.list("keystore.keyTypes")) {
            // The literal has > right after the value, so it matches only options that are not
            // marked selected.
            assertContains(page, "<option value=\"" + option + "\">");
        }
        for (String option : SETTINGS.list("keystore.keyLengths")) {
            assertContains(page, "<option value=\"" + option + "\">");
        }
    }

    @Test
    void signUpPage() throws Exception {
        String page = page("/SignUp");
        assertContains(page, "<form action=\"SignUp\" method=\"post\" accept-charset=\"UTF-8\" id=\"signupform\">",
                "<option value=\"" + SETTINGS.text("registration.defaultDomain") + "\" selected>",
                "<input type=\"text\" name=\"login\"", "<input type=\"password\" name=\"confirmpwd\"",
                "<input type=\"submit\" name=\"register\" value=\"Sign up\" id=\"submitbutton\"/>");
        for (String domain : SETTINGS.list("registration.domains")) {
            // Unlike the loops in generateSshKeyPage, this literal stops after the value's quote,
            // so the selected default domain matches too.
            assertContains(page, "<option value=\"" + domain + "\"");
        }
    }

    @Test
    void emailFilePage() throws Exception {
        assertContains(page("/action/EmailFile?filename=report.txt"),
                "<form action=\"/action/EmailFile\" method=\"post\" accept-charset=\"UTF-8\" name=\"emailfile\" id=\"emailfile\">",
                "<input type=\"hidden\" name=\"filename\" value=\"report.txt\"/>",
                "report.txt<br/></div>",
                "name=\"from\" id=\"from\" value=\"" + SETTINGS.text("email.sender") + "\" required",
                "name=\"subject\" id=\"subject\" value=\"" + SETTINGS.text("email.subject") + "\"",
                "name=\"maxdownloads\" id=\"maxdownloads\" value=\"" + SETTINGS.text("email.maxDownloads") + "\"",
                "<option value=\"" + SETTINGS.text("email.expiresDays.upperBound") + "\" selected>",
                "<select name=\"protectwith\" id=\"protectwith\">");
    }

    @Test
    void searchPage() throws Exception {
        // The predicate select must start with gt shown as &gt;, which follows from
        // predicate_tag's insertion order and the escaping of option text.
        assertContains(page("/action/search?sfname=notes"),
                "<form action=\"/action/search\" method=\"post\" accept-charset=\"UTF-8\">",
                "<input type=\"text\" name=\"sfname\" id=\"sfname\" value=\"notes\"/>",
                "<select name=\"prsize\" id=\"prsize\" class=\"predicate\"><option value=\"gt\">&gt;</option>",
                "<select name=\"prdate\" id=\"prdate\" class=\"predicate\">",
                "<b>" + SETTINGS.text("account.username") + "</b>");
    }

    @Test
    void postWithEmptyRequiredFieldShowsPageAgainWithError() throws Exception {
        String token = token(page("/SignUp"));
        // Only username is sent empty, so the page comes back with status 200, the error box and
        // the e-mail value kept in its field.
        HttpResponse<String> response = post("/SignUp", CsrfToken.FIELD + "=" + token
                + "&username=&email=" + URLEncoder.encode("al@example.com", StandardCharsets.UTF_8) + "&login=al&password=x&confirmpwd=x");
        assertEquals(200, response.statusCode());
        assertContains(response.body(), "<div class=\"error\"><strong>Error</strong><p>Please fill in the field &#034;Name&#034;.</p></div>",
                "name=\"email\" id=\"email\" value=\"al@example.com\"", "<form action=\"SignUp\"");
    }

    @Test
    void postChecksPasswordConfirmationAndToken() throws Exception {
        String form = "&keytype=RSA&length=2048&filetype=PEM&filepwd=one&confirmpwd=";
        String token = token(page("/accounts/GenerateSshKey"));
        // The same token serves the first and third posts, so the test expects a token to stay
        // valid after a rejected form. A wrong token gives 403, and a complete, matching form
        // gives 501 (Not Implemented).
        HttpResponse<String> mismatch = post("/accounts/GenerateSshKey", CsrfToken.FIELD + "=" + token + form + "two");
        assertContains(mismatch.body(), "<p>The password and its confirmation differ.</p>", "<option value=\"2048\" selected>");
        assertEquals(403, post("/accounts/GenerateSshKey", CsrfToken.FIELD + "=other" + form + "one").statusCode());
        assertEquals(501, post("/accounts/GenerateSshKey", CsrfToken.FIELD + "=" + token + form + "one").statusCode());
    }
}
