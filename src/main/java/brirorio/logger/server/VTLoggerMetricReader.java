/*
 * Rebuilds one metric sample from a request, using the parameter names VTLoggerMetric posts.
 */
package brirorio.logger.server;

import javax.servlet.http.HttpServletRequest;

import brirorio.logger.client.VTLoggerMetric;
import brirorio.logger.entity.VTLoggerMetricElement;

public class VTLoggerMetricReader {

	public static VTLoggerMetricElement read(HttpServletRequest request) {
		
		VTLoggerMetricElement vtme = null;
		
		String metricTag = request.getParameter(VTLoggerMetric.POST_KEY_metricTag);
		String value = request.getParameter(VTLoggerMetric.POST_KEY_value);
		String timestamp = request.getParameter(VTLoggerMetric.POST_KEY_timestamp);
		
		// Returns null when the tag or value is missing. The timestamp is not checked, so a
		// missing or non-numeric one makes Long.parseLong throw NumberFormatException.
		if(metricTag != null && value != null){
			
			vtme = new VTLoggerMetricElement();
			vtme.setMetricTag(metricTag);
			vtme.setValue(value);
			vtme.setTimestamp(Long.parseLong(timestamp));
		}
		
		return vtme;
	}
}
