package brirorio.logger.client.thread;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.Callable;

import brirorio.logger.functions.HTTPMetodi;

/**
 * Posts one body and returns the reply. The Future completes exceptionally, and the error is
 * printed, unless the server answered exactly "POST_OK".
 */
public class HTTPPostCallable implements Callable<String> {
	
	private URL postURL;
	private String content;
	
	public HTTPPostCallable(URL postURL, String content) {
		super();
		this.postURL = postURL;
		this.content = content;
	}
	
	public String call() throws Exception {
		
		String response = null;

		try {

			response = HTTPMetodi.httpPost(postURL, content, true);
			if(!response.equals("POST_OK"))
				throw new IOException("BAD SERVER RESPONSE");
			
		} catch (IOException e) {
			
			// The IOException is rewrapped so the Future carries a single Exception type with a
			// "POST ERROR" prefix; it is also printed, since VTLoggerText and VTLoggerMetric do not
			// keep the Future.
			Exception postError = new Exception("POST ERROR: " + e.getMessage());
			postError.printStackTrace();
			throw postError;
			
		} finally {
			try {
				this.finalize();
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
		}
		
		return response;
	} 
}
