/*
 * Exercises the logging client: sizes the pool, posts four text entries and two metric values
 * under the server base taken from the first argument, then shuts the pool down without waiting.
 */
import java.net.MalformedURLException;

import brirorio.logger.client.VTLoggerMetric;
import brirorio.logger.client.VTLoggerText;
import brirorio.logger.client.thread.VTLoggerThreadPool;

public class TestLogger {

	public static void main(String[] args) {
		
		try {
			
			// Must run before the first log call, because the pool is built once, on first use,
			// with the thread count set here.
			VTLoggerThreadPool.init(5, 5000); // thread in esecuzione, timeout
			
			String base_url = args.length > 0 ? args[0] : "http://203.0.113.10"; // indirizzo del server
			String vt_text_url = base_url + "/SiteTrackGIM/VTLoggerText.jsp";
			VTLoggerText vttlog = new VTLoggerText(vt_text_url, true);
			for(int i=0;i<2;i++)
				vttlog.info("TAG_LEGOLAS " + i, "Ciao", System.currentTimeMillis());
			for(int i=0;i<2;i++)
				vttlog.warning("LEGOLAS_PROVA X " + i, "Ciao", System.currentTimeMillis());
			
			String vt_metric_url = base_url + "/SiteTrackGIM/VTLoggerMetric.jsp";
			VTLoggerMetric vtmlog = new VTLoggerMetric(vt_metric_url, true);
			for(int i=0;i<1;i++) {
				vtmlog.sendValue("LEGOLAS_TEST", "1", System.currentTimeMillis());
				vtmlog.sendValue("LEGOLAS_TEST", "0", System.currentTimeMillis());
			}
			
			// chiusura del pool senza attendere la fine dei thread
			VTLoggerThreadPool.terminateExecutorService(false);
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

}
