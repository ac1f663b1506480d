/*
 * Runnable that loads the native library and prints, rather than rethrows, any failure.
 */
package app.deviceid.bridge;

public final class NativeLibLoader implements Runnable {

	@Override
	public void run() {
		try {
			System.loadLibrary("du");
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		}
	}
}
