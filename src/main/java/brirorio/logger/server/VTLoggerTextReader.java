/*
 * Rebuilds one text log entry from a request, reading the four parameters VTLoggerText posts.
 */
package brirorio.logger.server;

import javax.servlet.http.HttpServletRequest;

import brirorio.logger.client.VTLoggerText;
import brirorio.logger.entity.VTLoggerTextElement;

public class VTLoggerTextReader {

	/**
	 * 
	 * @param request
	 * @return null se la struttura del messaggio non rispetta il formato corretto
	 */
	public static VTLoggerTextElement read(HttpServletRequest request) {
		
		VTLoggerTextElement vtle = null;
		
		String nodeTag = request.getParameter(VTLoggerText.POST_KEY_nodeTag);
		String logLevel = request.getParameter(VTLoggerText.POST_KEY_logLevel);
		String text = request.getParameter(VTLoggerText.POST_KEY_text);
		String timestamp = request.getParameter(VTLoggerText.POST_KEY_timestamp);
		
		// Returns null if the tag, level or text is absent. The timestamp is not checked here, so
		// a missing timestamp, or a non-numeric level or timestamp, throws NumberFormatException
		// from the parse calls below.
		if(nodeTag == null || logLevel == null || text == null)
			return vtle;
		
		vtle = new VTLoggerTextElement();
		vtle.setNodeTag(nodeTag);
		vtle.setLogLevel(Integer.parseInt(logLevel));
		vtle.setText(text);
		vtle.setTimestamp(Long.parseLong(timestamp));
		
		return vtle;
	}
}
