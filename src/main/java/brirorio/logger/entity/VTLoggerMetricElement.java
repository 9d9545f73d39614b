package brirorio.logger.entity;

/**
 * Server-side holder for one parsed metric sample, as read by VTLoggerMetricReader; timestamp is
 * the sender's long.
 */
public class VTLoggerMetricElement {

	private String metricTag;
	private String value;
	private long timestamp;

	public String getMetricTag() {
		return metricTag;
	}

	public void setMetricTag(String metricTag) {
		this.metricTag = metricTag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return this.timestamp;
	}
}
