package zalsaria.app.liveholyshrines;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import io.realm.Realm;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import zalsaria.app.liveholyshrines.Activities.SplashActivity;
import zalsaria.app.liveholyshrines.Models.NotificationModel;
import zalsaria.app.liveholyshrines.Models.WriteUpsDataModel;

import static org.robolectric.Shadows.shadowOf;

/**
 * A test rule: serves stubs/api, the API's local copy, from a mock server that the app is pointed
 * at, with its links moved to that server; a path can be given other content for one test.
 */
public class ApiServer extends ExternalResource {

    public final MockWebServer server = new MockWebServer();
    private final java.util.Map<String, String> overrides = new java.util.HashMap<>();
    public final java.util.List<String> requested = new java.util.concurrent.CopyOnWriteArrayList<>();

    private boolean stopped;
    /** The server's address, kept: asking the server for it waits while the server shuts down. */
    private String base;

    /** Starts with an empty store, as a newly installed app does. */
    @Override
    protected void before() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(NotificationModel.class);
        realm.delete(WriteUpsDataModel.class);
        realm.commitTransaction();
        server.setDispatcher(new Dispatcher() {
            // Each answer closes its connection, so that the server stops at once after a test.
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request).setHeader("Connection", "close");
            }
        });
        server.start();
        base = url("");
        System.setProperty("api.base", base);
    }

    public String url(String path) {
        return server.url("/" + path).toString();
    }

    public void override(String path, String body) {
        overrides.put(path, body);
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath().substring(1);
        requested.add(path);
        try {
            if (overrides.containsKey(path)) {
                return new MockResponse().setBody(overrides.get(path));
            }
            File file = new File("stubs/api", path);
            if (!file.isFile()) {
                return new MockResponse().setResponseCode(404);
            }
            if (path.endsWith(".php")) {
                String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                return new MockResponse().setBody(body.replace("http://127.0.0.1:8765/", base));
            }
            return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    @Override
    protected void after() {
        try {
            stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() throws Exception {
        if (!stopped) {
            stopped = true;
            server.shutdown();
        }
    }

    /** Starts the app at its launcher and returns the intent it opens Home with, once all has loaded. */
    public static Intent launch() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null
                && SplashActivity.imagePaths != null && SplashActivity.footerResult.length() > 0
                && !SplashActivity.imageResult.isEmpty() && !SplashActivity.mediaResult.isEmpty()
                && !Realm.getDefaultInstance().where(WriteUpsDataModel.class).findAll().isEmpty());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Binds a row of a list through its adapter, as the list does when the row scrolls in; with
     * more positions, the same row is bound to each in turn, as a recycled row is.
     */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int... positions) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** All the text a screen shows, its views' texts one a line. */
    public static String shownText(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(shownText(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Runs the main looper until the condition holds, as background work finishes. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
