/*
 * Tests DLNAFrameworkDataSource and DLNAStreamLoadable against a local HTTP server that serves a
 * fixed 6 MiB random body with DLNA headers. serve fills media with seeded bytes, starts the
 * server and records each request's TimeSeekRange header, so tests can count and inspect requests;
 * failAt cuts a transfer short. streamOf wraps the url as a seekable stream that opens a new
 * ContentInputStream per call. Loadables run on one Loader whose callback completes loadEnd, and
 * tearDown cancels the loader, releases the source and stops the server.
 */
package com.mediatek.mmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaDataSource;

import com.google.android.exoplayer.upstream.FrameworkDataSource;
import com.google.android.exoplayer.upstream.Loader;
import com.mediatek.dlna.object.ContentInputStream;
import com.mediatek.mmp.util.PcmMediaInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DLNAFrameworkDataSourceTest {

    /**
     * The test server's rate: a time seek to t seconds serves the file from byte t * 1000.
     */
    private static final int BYTES_PER_SECOND = 1000;

    /**
     * Filled in serve from Random(1), so every run serves the same bytes.
     */
    private final byte[] media = new byte[6 * 1024 * 1024];
    /**
     * The TimeSeekRange.dlna.org header of each request to the server, null for none.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Loader loader = new Loader("test");
    /**
     * Completed once with "completed", "canceled" or the IOException, so a test can wait on how
     * the load ended.
     */
    private final CompletableFuture<Object> loadEnd = new CompletableFuture<>();
    private HttpServer server;
    private DLNAFrameworkDataSource source;

    @After
    public void tearDown() {
        loader.cancelLoading();
        if (source != null) {
            source.release();
        }
        server.stop(0);
    }

    /**
     * Serves media with the DLNA.ORG_OP flags op; failAt >= 0 breaks the transfer after that many
     * bytes.
     */
    private String serve(String op, int failAt) throws IOException {
        new Random(1).nextBytes(media);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool lets the server answer a new request while an earlier transfer is still
        // open.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String timeSeek = exchange.getRequestHeaders().getFirst("TimeSeekRange.dlna.org");
            // A request without the header is recorded as the string "null".
            requests.add(String.valueOf(timeSeek));
            // Only the digits of the header count as seconds: "npt=30-" gives 30, so the body
            // starts at byte 30000.
            int from = timeSeek == null ? 0
                    : Integer.parseInt(timeSeek.replaceAll("\\D", "")) * BYTES_PER_SECOND;
            exchange.getResponseHeaders().add("contentFeatures.dlna.org", "DLNA.ORG_OP=" + op);
            // The length is the rest of the body from the seek point; a failing transfer declares
            // 0, which this server sends as chunked.
            exchange.sendResponseHeaders(200, failAt < 0 ? media.length - from : 0);
            OutputStream out = exchange.getResponseBody();
            // Writes the bytes from the seek point up to failAt, then flushes and throws, so the
            // client receives those bytes followed by a broken stream.
            out.write(media, from, (failAt < 0 ? media.length : failAt) - from);
            if (failAt >= 0) {
                out.flush();
                throw new IOException("server fails");
            }
            out.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/movie.ts";
    }

    private FrameworkDataSource.StreamDataSource streamOf(String url) {
        // Always reports seekable and the full body size; a failed open returns null instead of
        // throwing.
        return new FrameworkDataSource.StreamDataSource() {
            @Override
            public boolean isSeekable() {
                return true;
            }

            @Override
            public long getSize() {
                return media.length;
            }

            @Override
            public InputStream newInputStream() {
                try {
                    return new ContentInputStream(url);
                } catch (IOException e) {
                    return null;
                }
            }
        };
    }

    private DLNAStreamLoadable startLoadable(String url, long lastBytePosition) throws IOException {
        DLNAStreamLoadable loadable = new DLNAStreamLoadable(new ContentInputStream(url),
                streamOf(url), 65536, lastBytePosition);
        loader.startLoading(loadable, new Loader.Callback() {
            @Override
            public void onLoadCompleted(Loader.Loadable loadable) {
                loadEnd.complete("completed");
            }

            @Override
            public void onLoadCanceled(Loader.Loadable loadable) {
                loadEnd.complete("canceled");
            }

            @Override
            public void onLoadError(Loader.Loadable loadable, IOException e) {
                loadEnd.complete(e);
            }
        });
        return loadable;
    }

    private void assertReads(MediaDataSource data, int position, int size) throws IOException {
        byte[] read = new byte[size];
        // readAt may return fewer bytes than asked, so the loop reads on from the next offset
        // until size bytes are in; each call must return at least one.
        for (int done = 0; done < size; ) {
            int count = data.readAt(position + done, read, done, size - done);
            assertTrue(count > 0);
            done += count;
        }
        assertArrayEquals(Arrays.copyOfRange(media, position, position + size), read);
    }

    @Test
    public void readsTheStreamInOrderOutOfOrderAndBehindTheCache() throws Exception {
        String url = serve("01", -1);
        source = new DLNAFrameworkDataSource(streamOf(url), new PcmMediaInfo());
        MediaDataSource data = source.asMediaDataSource();

        // The size comes from streamOf's getSize, the whole body.
        assertEquals(media.length, data.getSize());
        assertReads(data, 0, 5000);
        assertReads(data, 5000, 5000);
        assertReads(data, media.length - 5000, 5000);
        // Reads at 0, 5000 and near the end are all served by the first request.
        assertEquals(1, requests.size());
        // Byte 100 lies behind what the source still holds, so reading it needs a second request.
        assertReads(data, 100, 5000);
        assertEquals(2, requests.size());
        // Reading at the size returns -1, the end of the stream.
        assertEquals(-1, data.readAt(media.length, new byte[1], 0, 1));
    }

    @Test
    public void serverFailingMidStreamEndsTheLoadWithAnError() throws Exception {
        // The server breaks the transfer after 5000 bytes.
        String url = serve("01", 5000);
        DLNAStreamLoadable loadable = startLoadable(url, 0);

        // Byte 5000 is past what the server sent, so the loadable reports STATUS_DMS_BUSY instead
        // of data, and the load then ends with an IOException.
        assertEquals(CachedSource.STATUS_DMS_BUSY, loadable.readAt(5000, new byte[1], 1));
        assertTrue(loadEnd.get(10, TimeUnit.SECONDS) instanceof IOException);
        source = new DLNAFrameworkDataSource(streamOf(url), new PcmMediaInfo());
        // A data source over the same failing server returns -1 for byte 5000 instead of throwing.
        assertEquals(-1, source.asMediaDataSource().readAt(5000, new byte[1], 0, 1));
    }

    @Test
    public void cancelLoadEndsTheLoad() throws Exception {
        String url = serve("01", -1);
        startLoadable(url, 0);
        // Cancels while the load is running; the callback must report "canceled" within 10
        // seconds.
        loader.cancelLoading();

        assertEquals("canceled", loadEnd.get(10, TimeUnit.SECONDS));
        // A cancel that comes before the load begins to wait ends it too.
        DLNAStreamLoadable early = new DLNAStreamLoadable(new ContentInputStream(url),
                streamOf(url), 65536, 0);
        // With cancelLoad called first, load must return within 10 seconds instead of waiting;
        // checked exceptions are wrapped so that get fails on them.
        early.cancelLoad();
        CompletableFuture.runAsync(() -> {
            try {
                early.load();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void dmrResumeOfATimeSeekableStreamStartsAtTheResumeTime() throws Exception {
        // The flag is static, so the finally block restores the base flag for later tests.
        DLNAStreamLoadable.setLoadableFlag(DLNAStreamLoadable.Loadable_FLG_DMR);
        try {
            // In DLNA.ORG_OP the first digit allows time seeks and the second byte seeks, so "10"
            // allows only time seeks, where the other tests' "01" allows only byte seeks.
            DLNAStreamLoadable loadable = startLoadable(serve("10", -1), 30000000L);
            byte[] read = new byte[100];
            int count = loadable.readAt(0, read, 100);

            // The first request opens the stream; the second is the resume, asking for a time seek
            // to 30 seconds.
            assertEquals("npt=30-", requests.get(1));
            assertTrue(count > 0);
            // The server starts a 30-second seek at byte 30000, so the bytes read must match media
            // from there.
            int from = 30 * BYTES_PER_SECOND;
            assertArrayEquals(Arrays.copyOfRange(media, from, from + count),
                    Arrays.copyOf(read, count));
        } finally {
            DLNAStreamLoadable.setLoadableFlag(DLNAStreamLoadable.Loadable_FLG_BASE);
        }
    }
}
