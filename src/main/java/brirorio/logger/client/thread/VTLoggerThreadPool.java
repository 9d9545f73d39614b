/*
 * Keeps one fixed-size executor shared by every logger in the process. It is built on the first
 * execute call with the count set by init, which also sets the HTTP timeout in HTTPMetodi.
 */
package brirorio.logger.client.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import brirorio.logger.functions.HTTPMetodi;

public class VTLoggerThreadPool {
	
	private static int NTHREDS = 20;
	private static ExecutorService executor = null;
	
	/**
	 * Inizializzazione pool di thread
	 * @param numThreads numero di thread in esecuzione
	 * @param timeout timeout della chiamata http
	 */
	public static void init(int numThreads, int timeout) {
		
		NTHREDS = numThreads;
		HTTPMetodi.TIMEOUT = timeout;
		
	}
	
	private static ExecutorService getExecutorService(){

		if(executor == null)
			executor = Executors.newFixedThreadPool(NTHREDS);
		
		return executor;
	}
	
	/**
	 * The field is left set after shutdown, so tasks submitted later are rejected by the executor
	 * with RejectedExecutionException.
	 */
	public static void terminateExecutorService(boolean wait) {
		
		if(executor != null)
			executor.shutdown();
		
		if(wait && executor != null){
			while(!executor.isTerminated()) {}
		}
	}
	
	public static void executeRunner(Runnable rn) {

		getExecutorService().execute(rn);
	}
	
	public static Future<?> executeCallable(Callable<?> cl) {

		return getExecutorService().submit(cl);
	}
}
