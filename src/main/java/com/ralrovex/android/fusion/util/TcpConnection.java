/*
 * Holds one TCP connection, plain or TLS, and the buffered streams built over it. connect opens
 * the socket from the server reply's device settings and creates the streams. Until then, read
 * returns 0 and write and setTimeout do nothing. close shuts the streams and then the socket and
 * clears the fields, so a later connect builds a fresh connection. The socket and buffered input
 * fields are package-visible and are read directly by the network task.
 */
package com.ralrovex.android.fusion.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import com.ralrovex.android.fusion.food.DeviceInfo;
import com.ralrovex.android.fusion.food.ServerReply;

public final class TcpConnection {
	Socket socket = null;
	private SSLSocketFactory sslFactory = null;
	private OutputStream rawOut = null;
	private BufferedOutputStream out = null;
	private InputStream rawIn = null;
	BufferedInputStream in = null;
	
	/**
	 * Reads at most 5840 bytes in one call, so dataBuf must hold at least that many. Returns -1 at
	 * end of stream and 0 when the streams were never created.
	 */
	public final int read(final byte[] dataBuf) throws IOException {
		return (in != null) 
			? in.read(dataBuf, 0, 5840)
			: 0;
	}
	
	/**
	 * Closes each buffered stream before its raw stream, and the socket last. A stream whose close
	 * throws keeps its reference, while the socket field is cleared either way.
	 */
	public final void close() {
		if (out != null) {
			try {
				out.close();
				out = null;
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (rawOut != null) {
			try {
				rawOut.close();
				rawOut = null;
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (in != null) {
			try {
				in.close();
				in = null;
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (rawIn != null) {
			try {
				rawIn.close();
				rawIn = null;
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (socket != null) {
			try {
				socket.close();
				socket = null;
			} 
			catch (Exception e) {
				e.printStackTrace();
				socket = null;
			}
		}
	}
	
	public final void setTimeout(int timeout) {
		if (socket != null) {
			try {
				socket.setSoTimeout(timeout);
			} 
			catch (SocketException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns true at once if a socket already exists, and false if the reply has no device of
	 * type "101". Otherwise the plain TCP connection is made first. When the SSL flag is "Y" it is
	 * wrapped in TLS with autoClose true, so closing the TLS socket also closes the plain one.
	 */
	public final boolean connect(final ServerReply config) throws IOException {
		if (socket == null) {
			final DeviceInfo item = config.findDeviceByType("101");
			if (item == null) {
				return false;
			}
			final String tcpSslYn = item.getTcpSsl();
			final String tcpUrl = item.getTcpHost();
			final int tcpPort = Integer.parseInt(item.getTcpPort());
			String message = " doInBackground : tcpSslYn = " + tcpSslYn;
			message = " doInBackground : tcpUrl = " + tcpUrl;
			message = " doInBackground : tcpPort = " + tcpPort;
			
			InetAddress serverAddr = InetAddress.getByName(tcpUrl);
			message = " doInBackground : serverAddr = " + serverAddr.toString();
			InetSocketAddress remoteaddr = new InetSocketAddress(serverAddr, tcpPort);
			
			final Socket plainSocket = new Socket();
			plainSocket.connect(remoteaddr);
			if (tcpSslYn.equals("Y")) {
				sslFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
				final SSLSocket sslSocket;
				try {
					sslSocket = (SSLSocket) sslFactory.createSocket(plainSocket, tcpUrl, tcpPort, true);
				} 
				catch (IOException e) {
					plainSocket.close();
					throw e;
				}
				try {
					sslSocket.startHandshake();
					// The handshake alone does not match the host name, so the session is checked
					// against tcpUrl with the default verifier. A mismatch closes the socket and
					// rethrows.
					if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(tcpUrl, sslSocket.getSession())) {
						throw new SSLPeerUnverifiedException("Host name does not match certificate: " + tcpUrl);
					}
				} 
				catch (IOException e) {
					sslSocket.close();
					throw e;
				}
				socket = sslSocket;
			} 
			else {
				socket = plainSocket;
			}
			rawIn = socket.getInputStream();
			in = new BufferedInputStream(rawIn);
			rawOut = socket.getOutputStream();
			out = new BufferedOutputStream(rawOut);
		}
		return true;
	}
	
	public final void write(final byte dataToSend[]) throws IOException {
		if (out != null) {
			out.write(dataToSend);
			out.flush();
		}
	}
	
	public final boolean isConnected() {
		return (socket != null) ? socket.isConnected() : false;
	}
}
