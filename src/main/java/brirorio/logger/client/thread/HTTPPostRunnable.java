/*
 * Posts one prepared body to a URL on a pool thread without checking the reply; an IOException
 * from the send is swallowed, so a failed post leaves no trace.
 */
package brirorio.logger.client.thread;

import java.io.IOException;
import java.net.URL;

import brirorio.logger.functions.HTTPMetodi;

public class HTTPPostRunnable implements Runnable {

	private URL postURL;
	private String content;
	
	public HTTPPostRunnable(URL postURL, String content) {
		super();
		this.postURL = postURL;
		this.content = content;
	}
	
	public void run() {
		
		try {

			HTTPMetodi.httpPost(postURL, content, false);
			
		} catch (IOException e) {

			// errore di invio ignorato
			
		} finally {
			try {
				this.finalize();
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
			
		}
	}
}
