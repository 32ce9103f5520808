package org.welribex.tools.net.remotecall.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns objects into bytes and back with Java serialization.
 */
public class SerializationUtils {

	public static byte[] serialize(Object obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// Closing the stream before toByteArray flushes its buffered block data. Taking the
			// bytes earlier could cut the object short.
			out.writeObject(obj);
		}
		return bytes.toByteArray();
	}

	/**
	 * Reads the object at the start of the buffer; the bytes after it are ignored, so a receive
	 * buffer larger than the message can be passed whole. A filter, where one is given, decides which
	 * classes may be read; null leaves the JVM's own.
	 */
	public static Object deserialize(byte[] buffer, ObjectInputFilter filter) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buffer))) {
			if (filter != null) {
				// The filter must be set before the first read; the stream refuses a change after
				// reading has started.
				in.setObjectInputFilter(filter);
			}
			return in.readObject();
		}
	}

}
