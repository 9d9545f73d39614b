/*
 * Sends text log entries to a server endpoint as URL-encoded form posts. The five public level
 * methods differ only in the numeric level they pass, from 1 for trace up to 5 for error. Each one
 * routes through logCallable or logRunnable according to checkResponse, and both build the same
 * body with buildPostContent before handing it to the shared pool. No call waits for the server,
 * and the client does no level filtering: every call becomes one post.
 */
package brirorio.logger.client;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import brirorio.logger.client.thread.HTTPPostCallable;
import brirorio.logger.client.thread.HTTPPostRunnable;
import brirorio.logger.client.thread.VTLoggerThreadPool;

public class VTLoggerText {
	
	/**
	 * Levels are sent as their decimal values, and VTLoggerTextReader turns them back into
	 * integers with Integer.parseInt.
	 */
	public static final int LOGLEVEL_TRACE = 1;
	public static final int LOGLEVEL_DEBUG = 2;
	public static final int LOGLEVEL_INFO = 3;
	public static final int LOGLEVEL_WARNING = 4;
	public static final int LOGLEVEL_ERROR = 5;
	
	/**
	 * These key names are shared with VTLoggerTextReader, which reads the same parameters, so
	 * renaming one changes the wire format for both ends.
	 */
	public static final String POST_KEY_nodeTag = "nodeTag"; 
	public static final String POST_KEY_logLevel = "logLevel";
	public static final String POST_KEY_text = "text";
	public static final String POST_KEY_timestamp = "timestamp";
	
	private URL servletUrl; 	
	private boolean checkResponse; // verificare il valore ritornato dalla doPost

	/**
	 * The URL is parsed once here and reused by every post this logger makes.
	 */
	public VTLoggerText(String url, boolean checkResponse) throws MalformedURLException
	{
		servletUrl = new URL(url);
		this.checkResponse = checkResponse;
	}
	
	/**
	 * 
	 * @param text testo da loggare
	 */
	public void error(String nodeTag, String text, long timestamp){
		
		// Both branches enqueue the post. With checkResponse true, the reply must be exactly
		// POST_OK or the pool thread prints an error; the runnable path drops send failures
		// silently.
		if(checkResponse)
			logCallable(nodeTag, LOGLEVEL_ERROR, text, timestamp);
		else
			logRunnable(nodeTag, LOGLEVEL_ERROR, text, timestamp);		
	}	
	
	/**
	 * 
	 * @param text testo da loggare
	 */
	public void warning(String nodeTag, String text, long timestamp){
		
		if(checkResponse)
			logCallable(nodeTag, LOGLEVEL_WARNING, text, timestamp);
		else
			logRunnable(nodeTag, LOGLEVEL_WARNING, text, timestamp);
	}	
	
	/**
	 * 
	 * @param text testo da loggare
	 */
	public void info(String nodeTag, String text, long timestamp){
		
		if(checkResponse)
			logCallable(nodeTag, LOGLEVEL_INFO, text, timestamp);
		else
			logRunnable(nodeTag, LOGLEVEL_INFO, text, timestamp);
	}	
	
	/**
	 * 
	 * @param text testo da loggare
	 */
	public void debug(String nodeTag, String text, long timestamp){
		
		if(checkResponse)
			logCallable(nodeTag, LOGLEVEL_DEBUG, text, timestamp);
		else
			logRunnable(nodeTag, LOGLEVEL_DEBUG, text, timestamp);
	}	
	
	/**
	 * 
	 * @param text testo da loggare
	 */
	public void trace(String nodeTag, String text, long timestamp){
		
		if(checkResponse)
			logCallable(nodeTag, LOGLEVEL_TRACE, text, timestamp);
		else
			logRunnable(nodeTag, LOGLEVEL_TRACE, text, timestamp);
	}		
	
	/**
	 * 
	 * @param text testo da loggare
	 * @param logLevel livello del log
	 */
	private void logRunnable(String nodeTag, int logLevel, String text, long timestamp){
		
		String content = buildPostContent(nodeTag, logLevel, text, Long.toString(timestamp));
		
		VTLoggerThreadPool.executeRunner(new HTTPPostRunnable(servletUrl, content));
	}
	
	/**
	 * 
	 * @param text testo da loggare
	 * @param logLevel livello del log
	 */
	private void logCallable(String nodeTag, int logLevel, String text, long timestamp){
		
		String content = buildPostContent(nodeTag, logLevel, text, Long.toString(timestamp));

		// The returned Future is not kept, so the caller never sees the result or the exception.
		VTLoggerThreadPool.executeCallable(new HTTPPostCallable(servletUrl, content));
	}
	
	/**
	 * Example: ("N1", LOGLEVEL_INFO, "a&b", "1700") gives
	 * "nodeTag=N1&logLevel=3&text=a%26b&timestamp=1700". Encoding stops an '&' or '=' inside the
	 * text from splitting fields.
	 */
	private String buildPostContent(String nodeTag, int logLevel, String text, String timestamp) {
		
		String content = "";
		
		try {
			
			content =   POST_KEY_nodeTag + "=" + URLEncoder.encode(nodeTag, "UTF-8") + "&" +
						POST_KEY_logLevel + "=" + URLEncoder.encode(Integer.toString(logLevel), "UTF-8") + "&" + 
					    POST_KEY_text + "=" + URLEncoder.encode(text, "UTF-8") + "&" + 
					    POST_KEY_timestamp + "=" + URLEncoder.encode(timestamp, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {

			//safe mode
			content =   POST_KEY_nodeTag + "nodeTag" + "=" + nodeTag + "&" +
						POST_KEY_logLevel + "=" + Integer.toString(logLevel) + "&" + 
				    	POST_KEY_timestamp + "=" + timestamp;
			
			e.printStackTrace();
		}
		
		return content;
	}
}
