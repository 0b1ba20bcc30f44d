package ralnetia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * ObjectInputStream per als clients TCP, UDP i de difussio: nomes deserialitza byte[]; qualsevol
 * altra classe avorta la lectura amb InvalidClassException.
 */
class EntradaBytes extends ObjectInputStream {

	EntradaBytes(InputStream is) throws IOException {
		super(is);
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc)
			throws IOException, ClassNotFoundException {
		// Only the descriptor named like byte[] ("[B") is resolved; any other class stops the read
		// before its data is used.
		if (!byte[].class.getName().equals(desc.getName())) {
			throw new InvalidClassException(desc.getName(),
					"Classe no acceptada");
		}
		return super.resolveClass(desc);
	}
}
