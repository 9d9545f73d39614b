/*
 * Holds one decoded text log entry, filled by VTLoggerTextReader from the request parameters.
 * logLevel is a boxed Integer and stays null until set, while timestamp defaults to 0.
 */
package brirorio.logger.entity;

public class VTLoggerTextElement {

	private String nodeTag;
	private String text;
	private Integer logLevel;
	private long timestamp;
		
	public String getNodeTag() {
		return nodeTag;
	}
	
	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public Integer getLogLevel() {
		return logLevel;
	}
	
	public void setLogLevel(Integer logLevel) {
		this.logLevel = logLevel;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public long getTimestamp() {
		return this.timestamp;
	}
}
