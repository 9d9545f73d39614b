/*
 * Sends metric samples to a server endpoint as URL-encoded form posts. sendValue turns the
 * timestamp into decimal text, and buildPostContent joins the three fields into one body.
 * checkResponse, fixed at construction, decides how the body goes to the shared pool: as an
 * HTTPPostCallable, whose reply is checked, or as an HTTPPostRunnable, whose send failures are
 * dropped. Either way sendValue does not wait for the server.
 */
package brirorio.logger.client;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import brirorio.logger.client.thread.HTTPPostCallable;
import brirorio.logger.client.thread.HTTPPostRunnable;
import brirorio.logger.client.thread.VTLoggerThreadPool;

public class VTLoggerMetric {
	
	public static final String POST_KEY_metricTag = "metricTag"; 
	public static final String POST_KEY_value = "value";
	public static final String POST_KEY_timestamp = "timestamp";
	
	private URL servletUrl; 	
	private boolean checkResponse; // verificare il valore ritornato dalla doPost
	
	/**
	 * Throws MalformedURLException at once for a bad address, so a logger never holds an
	 * unparseable URL.
	 */
	public VTLoggerMetric(String url, boolean checkResponse) throws MalformedURLException
	{
		servletUrl = new URL(url);
		this.checkResponse = checkResponse;
	}
		
	/**
	 * 
	 * @param nodeTag tag della metrica
	 * @param value valore da inviare
	 * @param timestamp istante della misura
	 */
	public void sendValue(String nodeTag, String value, long timestamp){
		
		// The Future returned on the callable path is discarded, so a bad reply shows up only as a
		// stack trace printed by the pool thread.
		if(checkResponse)
			logCallable(nodeTag, value, Long.toString(timestamp));
		else
			logRunnable(nodeTag, value, Long.toString(timestamp));
	}
	
	private void logRunnable(String metricTag, String value, String timestamp) {

		String content = buildPostContent(metricTag, value, timestamp);
		
		VTLoggerThreadPool.executeRunner(new HTTPPostRunnable(servletUrl, content));
	}
	
	private void logCallable(String metricTag, String value, String timestamp) {

		String content = buildPostContent(metricTag, value, timestamp);
		
		VTLoggerThreadPool.executeCallable(new HTTPPostCallable(servletUrl, content));
	}
	
	/**
	 * Example: tag "A B", value "1", timestamp 1700 gives "metricTag=A+B&value=1&timestamp=1700".
	 * A null argument makes URLEncoder.encode throw NullPointerException.
	 */
	private String buildPostContent(String metricTag, String value, String timestamp) {
		
		String content = "";
		
		try {
			
			content =   POST_KEY_metricTag + "=" + URLEncoder.encode(metricTag, "UTF-8") + "&" + 
						POST_KEY_value + "=" + URLEncoder.encode(value, "UTF-8") + "&" + 
						POST_KEY_timestamp + "=" + URLEncoder.encode(timestamp, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {

			content =   POST_KEY_metricTag + "nodeTag" + "=" + metricTag + "&" + 
					POST_KEY_value + "=" + value + "&" + 
					POST_KEY_timestamp + "=" + timestamp;
			
			e.printStackTrace();
		}
		
		return content;
	}
}
