package brirorio.logger.functions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPMetodi {

	/**
	 * timeout di connessione e di lettura della chiamata http, in millisecondi (0 = nessun timeout)
	 */
	public static int TIMEOUT = 0;

	/**
	 * Invia in POST il contenuto, gia' codificato come form
	 * @param url indirizzo della pagina
	 * @param content corpo della richiesta
	 * @param leggiRisposta true per leggere e ritornare la risposta
	 * @return la risposta senza a capo, null se leggiRisposta e' false
	 * @throws IOException se la connessione fallisce o il server risponde con uno stato di errore
	 */
	public static String httpPost(URL url, String content, boolean leggiRisposta) throws IOException {

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

		OutputStream out = conn.getOutputStream();
		out.write(content.getBytes("UTF-8"));
		out.close();

		// la richiesta parte qui; uno stato di errore lancia IOException
		InputStream in = conn.getInputStream();
		if(!leggiRisposta) {
			in.close();
			return null;
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuilder response = new StringBuilder();
		try {
			String line;
			while((line = reader.readLine()) != null)
				response.append(line);
		} finally {
			reader.close();
		}

		return response.toString();
	}
}
