package com.application.zonacinematime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.zonacinematime.constants.Constants;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A local HTTP server for the admin backend and the movie API of one test, and waiting on the main
 * looper for what it sends.
 */
public class TestSupport {

    public final MockWebServer server = new MockWebServer();
    /** Answers by path prefix (query included), the longest prefix wins; anything else is a 404. */
    public final Map<String, MockResponse> routes = new LinkedHashMap<>();
    public final List<RecordedRequest> requests = new ArrayList<>();

    public TestSupport() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String path = request.getPath().replaceAll("/+", "/");
                String best = null;
                synchronized (routes) {
                    for (String prefix : routes.keySet()) {
                        if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                            best = prefix;
                        }
                    }
                    return best == null ? new MockResponse().setResponseCode(404) : routes.get(best);
                }
            }
        });
        server.start();
        Constants.adminUrl = server.url("/admin/").toString();
        Constants.baseUrlApi = server.url("/movie/").toString();
        Constants.urlTwo = Constants.baseUrlApi;
    }

    public TestSupport json(String pathPrefix, String body) {
        synchronized (routes) {
            routes.put(pathPrefix, new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
        }
        return this;
    }

    /** The requests so far whose path, slashes collapsed, starts with the prefix. */
    public List<RecordedRequest> requested(String pathPrefix) {
        List<RecordedRequest> found = new ArrayList<>();
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (request.getPath().replaceAll("/+", "/").startsWith(pathPrefix)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** Runs the main looper, its delayed tasks included, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs a SwipeRefreshLayout's refresh listener, as a pull-down does. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A list page in the movie API's form, from (id, title) pairs. */
    public static String page(int totalPages, Object... idAndTitle) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < idAndTitle.length; i += 2) {
            items.append(items.length() == 0 ? "" : ",").append("{\"id\":").append(idAndTitle[i])
                    .append(",\"name_rus\":\"").append(idAndTitle[i + 1]).append("\",\"name_id\":\"film-")
                    .append(idAndTitle[i]).append("\",\"mobi_link_id\":\"m").append(idAndTitle[i])
                    .append("\",\"year\":\"2015\",\"serial\":false}");
        }
        return "{\"items\":[" + items + "],\"pagination\":{\"total_pages\":" + totalPages + "}}";
    }

    public void shutdown() throws Exception {
        server.shutdown();
    }
}
