/*
 * Stand-in for the SiteTrackGIM web application's two log pages, VTLoggerText.jsp and
 * VTLoggerMetric.jsp: embedded Jetty hands each POST to the project's own reader, prints and keeps
 * the element it returns and answers POST_OK (POST_KO when the reader returns null).
 */
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

import brirorio.logger.entity.VTLoggerMetricElement;
import brirorio.logger.entity.VTLoggerTextElement;
import brirorio.logger.server.VTLoggerMetricReader;
import brirorio.logger.server.VTLoggerTextReader;

public class VTLoggerServerStub extends HttpServlet {

	public static final List<VTLoggerTextElement> texts = new Vector<VTLoggerTextElement>();
	public static final List<VTLoggerMetricElement> metrics = new Vector<VTLoggerMetricElement>();
	public static Server server;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {

		boolean read;
		if(request.getServletPath().endsWith("VTLoggerText.jsp")) {
			VTLoggerTextElement vtle = VTLoggerTextReader.read(request);
			read = vtle != null;
			if(read) {
				System.out.println("text: nodeTag=" + vtle.getNodeTag() + " logLevel=" + vtle.getLogLevel()
						+ " text=" + vtle.getText() + " timestamp=" + vtle.getTimestamp());
				texts.add(vtle);
			}
		} else {
			VTLoggerMetricElement vtme = VTLoggerMetricReader.read(request);
			read = vtme != null;
			if(read) {
				System.out.println("metric: metricTag=" + vtme.getMetricTag() + " value=" + vtme.getValue()
						+ " timestamp=" + vtme.getTimestamp());
				metrics.add(vtme);
			}
		}
		response.getWriter().print(read ? "POST_OK" : "POST_KO");
	}

	/**
	 * @param port porta di ascolto, 0 per una porta libera
	 * @return l'indirizzo base del server, ad esempio http://localhost:8080
	 */
	public static String start(int port) throws Exception {

		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(VTLoggerServerStub.class, "/SiteTrackGIM/VTLoggerText.jsp");
		context.addServlet(VTLoggerServerStub.class, "/SiteTrackGIM/VTLoggerMetric.jsp");
		server = new Server(port);
		server.setHandler(context);
		server.start();
		return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static void main(String[] args) throws Exception {

		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.join();
	}
}
