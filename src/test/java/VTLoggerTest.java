/*
 * Tests the client logger end to end against one stub server shared by the whole class: each test
 * resets the pool and the stub's lists, sends entries, then polls the lists with waitFor or reads
 * the failure message from the future.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import brirorio.logger.client.VTLoggerMetric;
import brirorio.logger.client.VTLoggerText;
import brirorio.logger.client.thread.HTTPPostCallable;
import brirorio.logger.client.thread.VTLoggerThreadPool;
import brirorio.logger.entity.VTLoggerMetricElement;
import brirorio.logger.entity.VTLoggerTextElement;

// il test che chiude il pool gira per ultimo (ordine dei nomi)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VTLoggerTest {

	static String text_url, metric_url;

	@BeforeClass
	public static void startServer() throws Exception {
		String base = VTLoggerServerStub.start(0);
		text_url = base + "/SiteTrackGIM/VTLoggerText.jsp";
		metric_url = base + "/SiteTrackGIM/VTLoggerMetric.jsp";
	}

	@AfterClass
	public static void stopServer() throws Exception {
		VTLoggerServerStub.server.stop();
	}

	@Before
	public void init() {
		VTLoggerThreadPool.init(5, 5000);
		// The lists are static and kept across tests, so without clearing them counts left by an
		// earlier test would satisfy waitFor early.
		VTLoggerServerStub.texts.clear();
		VTLoggerServerStub.metrics.clear();
	}

	/**
	 * Polls every 20 ms for up to 10 s, then asserts the exact size, so a shortfall fails after
	 * the deadline.
	 */
	static <T> List<T> waitFor(List<T> received, int count) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while(received.size() < count && System.currentTimeMillis() < deadline)
			Thread.sleep(20);
		assertEquals(count, received.size());
		return received;
	}

	static String postError(String url, String content) throws Exception {
		try {
			// The 20 s bound keeps a hung post from blocking the test; the cause's message of the
			// expected ExecutionException is returned.
			VTLoggerThreadPool.executeCallable(new HTTPPostCallable(new URL(url), content)).get(20, TimeUnit.SECONDS);
			fail("post accettato");
		} catch (ExecutionException e) {
			return e.getCause().getMessage();
		}
		return null;
	}

	@Test
	public void checkedPostFailsUnlessAnsweredPostOk() throws Exception {
		String entry = "nodeTag=N&logLevel=3&text=t&timestamp=1";
		assertEquals("POST_OK", VTLoggerThreadPool.executeCallable(new HTTPPostCallable(new URL(text_url), entry)).get());
		// Without nodeTag or metricTag the stub is expected to answer POST_KO, which the callable
		// must report with exactly this message.
		assertEquals("POST ERROR: BAD SERVER RESPONSE", postError(text_url, "logLevel=3&text=t&timestamp=1"));
		assertEquals("POST ERROR: BAD SERVER RESPONSE", postError(metric_url, "value=1&timestamp=1"));
		assertTrue(postError(text_url, "nodeTag=N&logLevel=3&text=t&timestamp=x").startsWith("POST ERROR: "));
		// Opening and closing a socket yields a port with nothing listening, so the connection
		// itself fails.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		assertTrue(postError("http://localhost:" + closed.getLocalPort() + "/", entry).startsWith("POST ERROR: "));
	}

	@Test
	public void metricSamplesArriveIntact() throws Exception {
		// The tag mixes form separators, a space and a non-ASCII letter to prove encoding
		// survives, once with each constructor flag.
		new VTLoggerMetric(metric_url, false).sendValue("m&= è", "1.5", 10);
		new VTLoggerMetric(metric_url, true).sendValue("m&= è", "-2", 20);
		Set<String> received = new HashSet<String>();
		for(VTLoggerMetricElement vtme : waitFor(VTLoggerServerStub.metrics, 2))
			received.add(vtme.getMetricTag() + "|" + vtme.getValue() + "|" + vtme.getTimestamp());
		assertEquals(new HashSet<String>(Arrays.asList("m&= è|1.5|10", "m&= è|-2|20")), received);
	}

	@Test
	public void textEntriesArriveIntact() throws Exception {
		String text = "a&b=c è";
		Set<String> sent = new HashSet<String>();
		for(int i = 0; i < 2; i++) {
			VTLoggerText vttlog = new VTLoggerText(text_url, i == 1);
			vttlog.error("N" + i, text, 50 + i);
			vttlog.warning("N" + i, text, 40 + i);
			vttlog.info("N" + i, text, 30 + i);
			vttlog.debug("N" + i, text, 20 + i);
			vttlog.trace("N" + i, text, 10 + i);
			// Expected entries are rebuilt from the level number, which matches the sent
			// timestamps only if trace to error run 1 to 5, e.g. error with i = 1 was sent as 51.
			for(int level = VTLoggerText.LOGLEVEL_TRACE; level <= VTLoggerText.LOGLEVEL_ERROR; level++)
				sent.add("N" + i + "|" + level + "|" + text + "|" + (level * 10 + i));
		}
		Set<String> received = new HashSet<String>();
		for(VTLoggerTextElement vtle : waitFor(VTLoggerServerStub.texts, 10))
			received.add(vtle.getNodeTag() + "|" + vtle.getLogLevel() + "|" + vtle.getText() + "|" + vtle.getTimestamp());
		assertEquals(sent, received);
	}

	@Test
	public void timeoutEndsPostToSilentServer() throws Exception {
		ServerSocket silent = new ServerSocket(0); // accetta le connessioni e non risponde mai
		// The 500 ms timeout keeps the wait short; 450 ms leaves timer slack and 4000 stays under
		// the 5000 from init.
		VTLoggerThreadPool.init(5, 500);
		long start = System.currentTimeMillis();
		try {
			assertTrue(postError("http://localhost:" + silent.getLocalPort() + "/", "text=t").startsWith("POST ERROR: "));
		} finally {
			silent.close();
		}
		long elapsed = System.currentTimeMillis() - start;
		assertTrue("" + elapsed, elapsed >= 450 && elapsed < 4000);
	}

	@Test(expected = RejectedExecutionException.class)
	public void waitingTerminationDeliversQueuedPostsThenRefuses() throws Exception {
		VTLoggerText vttlog = new VTLoggerText(text_url, false);
		for(int i = 0; i < 20; i++)
			vttlog.info("N", "t", i);
		VTLoggerThreadPool.terminateExecutorService(true);
		// Termination with true is expected to wait for queued posts, so all 20 have arrived
		// before this check; the next call must be refused.
		assertEquals(20, VTLoggerServerStub.texts.size());
		vttlog.info("N", "t", 20);
	}
}
