/*
 * Runs each API handler against the ApiServer rule, whose endpoint bodies a test can replace with
 * override. Handlers answer through an asynchronous callback, so request stores the result and
 * polls with ApiServer.waitFor before returning it. The tests cover how numbered arrays are read,
 * how an entry without a required field ends a list, that an unreadable body reaches the callback
 * as an error, and the slider, footer and version results.
 */
package zalsaria.app.liveholyshrines.API;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import zalsaria.app.liveholyshrines.ApiServer;
import zalsaria.app.liveholyshrines.Models.VitamioDataModel;
import zalsaria.app.liveholyshrines.Models.WriteUpsDataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RequestHandlersTest {

    @Rule
    public final ApiServer api = new ApiServer();

    /**
     * The wait ends only on a non-null response, so a call that reports only an error never
     * satisfies it.
     */
    private static Object request(BaseRequestHandler handler, RequestType type) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        handler.sendRequest(type, null, new HttpCompletionHandler() {
            @Override
            public void onReceiveResponse(Object response, Error error) {
                result.set(response);
            }
        });
        ApiServer.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void numberedArraysAreReadInOrderUntilAGap() throws Exception {
        api.override("getvitamiodata.php", "{\"1\":[{\"cname\":\"A\"},{\"cname\":\"B\"}],\"2\":[{\"cname\":\"C\"}],\"4\":[{\"cname\":\"D\"}]}");

        List<VitamioDataModel> items = (List<VitamioDataModel>) request(new VitamioDataHandler(), RequestType.GET_VITAMIO_DATA);

        // Three keys are read as "1" to "3"; "3" is missing, so "4" is never reached.
        assertEquals(3, items.size());
        assertEquals("C", items.get(2).getCname());
    }

    @Test
    public void anEntryWithoutItsRequiredFieldEndsTheList() throws Exception {
        // The second media entry lacks cname, so reading stops there, and the third entry is
        // dropped even though it has one.
        api.override("getvideodata.php", "{\"1\":[{\"cname\":\"A\",\"ctype\":\"audio\"},{\"ctype\":\"video\"},{\"cname\":\"C\"}]}");
        // The second write-up has only an id, so the list ends after the first, whose AudioLink
        // "0" stays text.
        api.override("getwriteupsdata.php", "{\"1\":[{\"id\":\"1\",\"title\":\"T\",\"AudioLink\":\"0\"},{\"id\":\"2\"}]}");

        List<VitamioDataModel> media = (List<VitamioDataModel>) request(new MediaDataHandler(), RequestType.GET_MEDIA_DATA);
        List<WriteUpsDataModel> writeUps = (List<WriteUpsDataModel>) request(new WriteUpsDataHandler(), RequestType.GET_WRITEUPS_DATA);

        assertEquals(1, media.size());
        assertEquals("audio", media.get(0).getCtype());
        assertEquals(1, writeUps.size());
        assertEquals("0", writeUps.get(0).getAudioLink());
    }

    @Test
    public void aFailedFetchReportsAnError() throws Exception {
        api.override("getvitamiodata.php", "unavailable");
        api.override("getwriteupsdata.php", "unavailable");
        // Callbacks can arrive on another thread, so errors go into a copy-on-write list that the
        // waiting thread reads.
        final List<Error> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
        HttpCompletionHandler handler = new HttpCompletionHandler() {
            @Override
            public void onReceiveResponse(Object response, Error error) {
                errors.add(error);
            }
        };

        new VitamioDataHandler().sendRequest(RequestType.GET_VITAMIO_DATA, null, handler);
        new WriteUpsDataHandler().sendRequest(RequestType.GET_WRITEUPS_DATA, null, handler);
        // Both requests run at once, and the wait ends after two callbacks; their order does not
        // matter because each entry only has to be non-null.
        ApiServer.waitFor(() -> errors.size() == 2);
        assertNotNull(errors.get(0));
        assertNotNull(errors.get(1));
    }

    @Test
    public void slidesFooterAndVersion() throws Exception {
        api.override("getversion.php", "{\"1\":[{\"version\":1.2}],\"2\":[{\"version\":\"1.5\"}]}");

        // Slider and footer bodies are not overridden, so they come from the rule's defaults, and
        // slide paths come back as full URLs on the server's base address.
        List<String> slides = (List<String>) request(new SliderImagesHandler(), RequestType.GET_SLIDER_IMAGES);
        org.json.JSONArray footer = (org.json.JSONArray) request(new FooterTextHandler(), RequestType.GET_FOOTER_TEXT);

        assertEquals(api.url("images/slide1.png"), slides.get(0));
        assertEquals("3", footer.getJSONObject(2).getString("type"));
        // The last version read wins, and a numeric string counts.
        assertEquals(1.5f, (Float) request(new SliderImagesHandler(), RequestType.GET_VERSION), 0);
    }
}
