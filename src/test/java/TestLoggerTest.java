/*
 * Runs TestLogger.main against a stub server on a free port and checks that exactly four text
 * entries and two metric samples arrive, compared as one sorted list of tag, level and text or tag
 * and value.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import brirorio.logger.entity.VTLoggerMetricElement;
import brirorio.logger.entity.VTLoggerTextElement;

public class TestLoggerTest {

	@Test
	public void exampleDeliversItsEntriesAndSamples() throws Exception {
		TestLogger.main(new String[] { VTLoggerServerStub.start(0) });
		List<String> received = new ArrayList<String>();
		for(VTLoggerTextElement vtle : VTLoggerTest.waitFor(VTLoggerServerStub.texts, 4))
			received.add(vtle.getNodeTag() + "|" + vtle.getLogLevel() + "|" + vtle.getText());
		for(VTLoggerMetricElement vtme : VTLoggerTest.waitFor(VTLoggerServerStub.metrics, 2))
			received.add(vtme.getMetricTag() + "|" + vtme.getValue());
		// Sorting makes the check independent of the order the posts arrived in.
		Collections.sort(received);
		assertEquals("[LEGOLAS_PROVA X 0|4|Ciao, LEGOLAS_PROVA X 1|4|Ciao, LEGOLAS_TEST|0, LEGOLAS_TEST|1, "
				+ "TAG_LEGOLAS 0|3|Ciao, TAG_LEGOLAS 1|3|Ciao]", received.toString());
		VTLoggerServerStub.server.stop();
	}
}
