package org.welribex.tools.net.remotecall.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.welribex.tools.net.remotecall.exceptions.InvalidMessageException;

/**
 * Utility functions to send and receive messages over sockets.
 */
public class SocketUtils {

    /**
     * Every message starts with this int, then the payload length, both big-endian as ByteBuffer
     * writes them: 8 header bytes in all.
     */
    private static final int MAGIC = 0x6D0243EF;

    /**
     * Blocks until a new message has been received or the given socket times
     * out while waiting for a new message.<br/>
     * If an I/O error occurs or the socket was closed, an IOException is
     * thrown.<br/>
     * If the sequence of bytes received was not recognized as a valid message
     * an InvalidMessageException is thrown.<br/>
     * The received message is stored in the provided <tt>buffer</tt>. If the
     * received messages does not fit into the <tt>buffer</tt> an
     * ArrayIndexOutOfBounds exception is thrown.
     * 
     * @throws IOException
     *             if a socket I/O error occurs.
     * @throws InvalidMessageException
     *             if the message received is not valid.
     */
    public static void receiveMessage(Socket socket, byte[] buffer,
            int soTimeoutMs) throws IOException, InvalidMessageException {
        socket.setSoTimeout(soTimeoutMs);
        InputStream input = socket.getInputStream();

        byte[] header = new byte[8];
        ByteBuffer buf = ByteBuffer.wrap(header);
        for (int i = 0; i < 8; i++) {
            // read() returns -1 at end of stream, stored as 0xFF. A closed connection therefore
            // shows up as a wrong magic number, not as an IOException.
            header[i] = (byte) input.read();
        }
        if (buf.getInt() != MAGIC) {
            throw new InvalidMessageException();
        }

        int length = buf.getInt();
        // Without a length nothing is read, and the buffer would still hold the previous message.
        if (length <= 0) {
            throw new InvalidMessageException();
        }

        for (int i = 0; i < length; i++) {
            // Bytes past length keep what earlier messages left, so the reader of the buffer must
            // stop at the end of its object.
            buffer[i] = (byte) input.read();
        }

    }

    public static void sendMessage(Socket socket, byte[] buffer, int soTimeoutMs)
            throws IOException {
        // The timeout only bounds reads on this socket; writes are not limited by it.
        socket.setSoTimeout(soTimeoutMs);
        byte[] header = new byte[8];
        ByteBuffer buf = ByteBuffer.wrap(header);
        buf.putInt(MAGIC);
        buf.putInt(buffer.length);
        OutputStream output = socket.getOutputStream();
        output.write(header);
        output.write(buffer);
    }
}
