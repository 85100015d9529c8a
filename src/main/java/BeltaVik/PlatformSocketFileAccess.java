package BeltaVik;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Interface implemented on the different platforms that allows opening of socket connections and file access.
 */
interface PlatformSocketFileAccess {
	/**
	 * Determines if a datagram is bound or not.
	 *
	 * @return True if the socket is bound.
	*/
	boolean isBound(DatagramSocket socket);

	/**
	 * Set the delay for a TCP connection.
	 *
	 * @param socket The socket to change.
	 * @param delay How much to wait in ms.
		*/
	void setSocketTimeout(Socket socket, int delay) throws SocketException;

	/**
	 * Allocates the buffer for a TCP socket.
	 *
	 * @param socket The TCP socket to allocate the buffer on.
	 * @param size The size of the buffer in bytes.
	 */
	void setSocketBufferSize(Socket socket, int size) throws SocketException;
	
	/**
	 * Creates a connectionless UDP socket.
	 *
	 * @param inf The address to use or null.
	 * @param port The local port to use.
	 * @param reuseAddr true to reuse the address.
	 * @return The newly opened socket.
	 */
	DatagramSocket createDatagramSocket(InetAddress inf, int port, boolean reuseAddr) throws IOException;

	/**
	 * Connects or binds the UDP socket to a host and port.
	 *
	 * @param socket The socket to connect.
	 * @param target The host to bind to.
	 * @param port The port to bind to.
	 */
	void connectDatagramSocket(DatagramSocket socket, InetAddress target, int port) throws IllegalArgumentException, SecurityException;

	/**
	 * Sets the timeout of the UDP socket.
	 *
	 * @param socket The socket to modify the timeout on.
	 * @param timeout The timeout delay in ms.
	 */
	void setDatagramTimeout(DatagramSocket socket, int timeout) throws SocketException;
	
	/**
	 * Allocates the buffer for a UDP socket.
	 *
	 * @param socket The UDP socket to allocate the buffer on.
	 * @param size The size of the buffer in bytes.
	 */
	public void setDatagramBufferSize(DatagramSocket socket, int size) throws SocketException;

	/**
	 * Sets the data in a datagram.
	 *
	 * @param packet The packet to modify.
	 * @param data The data to set.
	 * @param offset The offset in the data to use.
	 * @param length The length in bytes to use from the data.
	 */
	public void fillPacket(DatagramPacket packet, byte[] data, int offset, int length);

	/**
	 * Retrieves the temp directory for a platform.
	 */
	File getTempDir() throws PlatformException;

	/**
	 * Gets a temp file object for the given name.
	 */
	File getTempFile(String name) throws PlatformException;

	/**
	 * Retrieves the root drives in the file system.
	 *
	 * @return the root drives
	 */
	File[] listRoots();

	/**
	 * Opens a RandomAccessFile.
	 *
	 * @param file file to open
	 */
	RandomAccessFile openRandomAccessFile(String file, long state) throws IOException;
}
