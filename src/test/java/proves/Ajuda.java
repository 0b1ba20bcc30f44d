package proves;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Ajudes de les proves: ports lliures, esperes acotades i cerca de components.
 */
public class Ajuda {

	/** Un port lliure tant en TCP com en UDP. */
	public static int portLliure() throws IOException {
		// The TCP socket closes before returning, so the caller can bind the port; a number
		// already held in UDP is skipped and another one is asked for.
		while (true)
			try (ServerSocket ss = new ServerSocket(0)) {
				if (!udpOcupat(ss.getLocalPort()))
					return ss.getLocalPort();
			}
	}

	/** Cert quan algú ja escolta en el port UDP. */
	public static boolean udpOcupat(int port) {
		// Binding fails only when the port is taken.
		try (DatagramSocket ds = new DatagramSocket(port)) {
			return false;
		} catch (SocketException e) {
			return true;
		}
	}

	/** Cert quan el servei UDP del port respon a una petició, sense ocupar-ne el port. */
	public static boolean udpRespon(int port) {
		try (DatagramSocket ds = new DatagramSocket()) {
			ds.setSoTimeout(200);
			// Any reply within 200 ms counts; silence or a send or receive error gives false.
			ds.send(new DatagramPacket(new byte[1], 1, InetAddress.getLoopbackAddress(), port));
			ds.receive(new DatagramPacket(new byte[2048], 2048));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Les primeres n línies SBS de la traça que serveix l'emulador. */
	public static List<String> traza(int n) throws IOException {
		// A missing resource gives null here, and the reader constructor then fails with
		// NullPointerException.
		try (BufferedReader br = new BufferedReader(
				new InputStreamReader(Ajuda.class.getResourceAsStream("/proves/traza.txt")))) {
			return br.lines().limit(n).collect(Collectors.toList());
		}
	}

	/** Valor d'un camp privat, per arribar als components de les finestres. */
	@SuppressWarnings("unchecked")
	public static <T> T camp(Object o, String nom) throws ReflectiveOperationException {
		// getDeclaredField sees only a class's own fields, so superclasses are searched too; a
		// subclass field hides one of the same name above it.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(nom);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(nom);
	}

	/** Espera fins que es complisca la condició, com a molt 10 segons. */
	public static void espera(BooleanSupplier condicio) throws InterruptedException {
		long fi = System.currentTimeMillis() + 10000;
		while (!condicio.getAsBoolean()) {
			if (System.currentTimeMillis() > fi)
				throw new AssertionError("Temps d'espera esgotat");
			Thread.sleep(20);
		}
	}

	/** Fa la crida en el fil de Swing, com ho fa un usuari, i en torna el resultat. */
	public static <T> T edt(Callable<T> crida) throws Exception {
		// Arrays let the lambda hand back its values; invokeAndWait returns only after the call,
		// so both are set when read.
		Object[] res = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				res[0] = crida.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null)
			throw error[0];
		@SuppressWarnings("unchecked")
		T t = (T) res[0];
		return t;
	}

	/** Prem el botó en el fil de Swing. */
	public static void clic(AbstractButton boto) throws Exception {
		// invokeAndWait throws when called from the Swing thread itself, so this must run on
		// another thread.
		SwingUtilities.invokeAndWait(boto::doClick);
	}

	/** Primer component del tipus que compleix la condició, dins dels menús també. */
	public static <T extends Component> T busca(Container c, Class<T> tipus, Predicate<T> cond) {
		Component[] fills = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component f : fills) {
			if (tipus.isInstance(f) && cond.test(tipus.cast(f)))
				return tipus.cast(f);
			if (f instanceof Container) {
				T t = busca((Container) f, tipus, cond);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
