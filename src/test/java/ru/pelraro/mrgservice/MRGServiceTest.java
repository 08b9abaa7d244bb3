/*
 * Runs the service under Robolectric against a local HTTP server that answers every request with
 * the answer field and records its query. Tests call upload directly, so each answer is handled
 * before the assertions run. Logs are read back through ShadowLog by tag.
 */
package ru.pelraro.mrgservice;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ru.pelraro.mrgservice.advertising.MRGSAdvertImpl;

@RunWith(RobolectricTestRunner.class)
public class MRGServiceTest {
    String answer, query;
    HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which start reads back.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // getQuery gives the query without its leading ?, e.g. action=iuas_check_campaign.
            query = exchange.getRequestURI().getQuery();
            // answer must be set before any request reaches the server.
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The server URL ends in a slash, so the transfer manager's query follows it directly; a null
     * billing leaves the option unset.
     */
    MRGService start(String billing, Bundle sdkParams) {
        Bundle options = new Bundle();
        options.putString("server", "http://localhost:" + server.getAddress().getPort() + "/");
        if (billing != null)
            options.putString("billing", billing);
        return MRGService.service(RuntimeEnvironment.getApplication(), options, sdkParams);
    }

    static MRGSMap map(Object key, Object value) {
        MRGSMap map = new MRGSMap();
        map.put(key, value);
        return map;
    }

    static List<String> log(String tag) {
        // Messages logged under the tag, in order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void campaignAnswerGoesToTheAdvertOfItsId() {
        MRGSTransferManager transferManager = start("google", new Bundle()).getTransferManager();
        MRGSAdvertImpl second = MRGSAdvertisingFactory.createMRGSAdvertising(false);
        MRGSMap request = map("params", map("GET", map("action", "iuas_check_campaign")));

        // A roller answer for id 1 must set the content of the advert made above and mark it as a
        // roller.
        answer = "{\"response_type\": \"roller\", \"response\": {\"id\": 7}}";
        transferManager.upload(request, map("SENDING_PARAMS", map("advertisingid", 1)));
        assertEquals("action=iuas_check_campaign", query);
        assertEquals(7, second.getContent().get("id"));
        assertTrue(second.isRoller());

        // An answer that does not parse must leave the earlier content, id 7, in place.
        answer = "not json";
        transferManager.upload(request, map("SENDING_PARAMS", map("advertisingid", 1)));
        assertEquals(7, second.getContent().get("id"));

        // An answer for id 2 with no response_type is expected on the advert at index 0, which is
        // not marked as a roller.
        answer = "{\"response\": {\"id\": 8}}";
        transferManager.upload(request, map("SENDING_PARAMS", map("advertisingid", 2)));
        MRGSAdvertImpl first = MRGSAdvertisingModule.getInstance().getAdvertising(0);
        assertEquals(8, first.getContent().get("id"));
        assertFalse(first.isRoller());
    }

    @Test
    public void billingInitInitsTheStoreOfTheOptions() {
        // A "google" billing option must init MRGSGoogleBillingV2 with the application context.
        start("google", new Bundle());
        assertSame(RuntimeEnvironment.getApplication(), MRGSGoogleBillingV2.instance()._context);

        Bundle samsung = new Bundle();
        samsung.putString("enable", "true");
        samsung.putString("operationMode", "test");
        Bundle sdkParams = new Bundle();
        // Store params travel in sdkParams under the store's name.
        sdkParams.putBundle("samsung", samsung);
        start("samsung", sdkParams);
        assertEquals("test", MRGSSamsungIAP.instance()._operationMode);

        // With no billing option the service still starts and logs that billing is empty.
        assertNotNull(start(null, new Bundle()));
        assertTrue(log("MRGService").contains("MRGSBillingModule updateOptions billing is empty"));
    }

    @Test
    public void receiptAnswersGoToThePayLog() {
        MRGSTransferManager transferManager = start("google", new Bundle()).getTransferManager();
        MRGSMap request = map("params", map("GET", map("action", "BankCheckReceipt")));
        answer = "{\"action\": \"BankCheckReceipt\", \"response\": \"ok\", \"sq\": 5}";
        // An answer with sq 5 must log a success, with sq as the query id.
        transferManager.upload(request, new MRGSMap());
        answer = "{\"action\": \"BankCheckReceipt\", \"errorText\": \"unpaid\", \"sq\": 6}";
        // An errorText answer must log a failure tagged as a server answer.
        transferManager.upload(request, new MRGSMap());
        // The same failure with PAYMENT_STAT_ONLY must log an uploadFailed line instead.
        transferManager.upload(request, map("SENDING_PARAMS", map("PAYMENT_STAT_ONLY", true)));
        // With the server stopped the connection fails, so a network problem is logged with no
        // query id.
        server.stop(0);
        transferManager.upload(request, new MRGSMap());

        List<String> payLog = log("MRGSPayLog");
        assertEquals("requestSuccess: 5 - ok", payLog.get(0));
        assertEquals("requestFail: 6 - [SrvAns]unpaid", payLog.get(1));
        assertTrue(payLog.get(2).startsWith("uploadFailed: BankCheckReceipt - "));
        assertTrue(payLog.get(3).startsWith("requestFail: null - [NetProblem] BankCheckReceipt - "));
        // Exactly one pay-log line per upload.
        assertEquals(4, payLog.size());
    }

    @Test
    public void activityStartAndStopResumeAndPauseTheBilling() {
        MRGService service = start("google", new Bundle());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Activity start and stop must reach the billing as onResume and onPause, with the store
        // name.
        service.onStart(activity);
        service.onStop(activity);
        assertEquals(Arrays.asList("onResume: google", "onPause: google"), log("MRGSPayLog"));
    }
}
