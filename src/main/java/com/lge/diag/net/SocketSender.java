/*
 * Sends one request over TCP and hands the reply to XmlResponseParser. sendRequest connects to the
 * host named by the setup.host system property, or a built-in default, and builds the XML through
 * buildMessage and MessageBuilder. It frames the XML as 0xAA, a two-byte length, the payload, a
 * CRC16 and a 0xBB tail, then reads one reply byte and a UTF string.
 */
package com.lge.diag.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

public final class SocketSender 
{
	String message = null;        

	private static String buildMessage(String requestType, String bssid, String security, String passwd) 
	{   
		String message = null;        
		if (requestType.equals("deviceinfo")) 
		{ 
			message = MessageBuilder.buildDeviceInfo();            
		} 
		else if (requestType.equals("apinfo")) 
		{            
			// The security text is reduced to three labels checked in order, so a value mentioning
			// both WPA and WEP becomes WPA_PSK; security must be non-null on this path.
			String first = security.contains("WPA")? "WPA_PSK"  :  security.contains("WEP")? "WEP" : "OPEN";
			message = MessageBuilder.buildApInfo(bssid, first, passwd);           
		}        
		return message;
	}   

	/**
	 * Returns true once the socket has been closed without an exception, including when
	 * isConnected was false; any exception, such as a timeout, is printed and gives false.
	 */
	public final boolean sendRequest(String requestType, String bssid, String security, String passwd) 
	{
		boolean res = false;

		try 
		{
			InetSocketAddress addr = new InetSocketAddress(System.getProperty("setup.host", "192.168.120.254"), 5500);
			Socket socket = new Socket();

			// Both the connect and each later read wait at most 10 seconds.
			socket.setSoTimeout(10000);
			socket.connect(addr, 10000); 

			if(socket.isConnected())
			{
				if (requestType.equals("deviceinfo")) 
				{
					message = buildMessage("deviceinfo", null, null, null);
				}
				else if(requestType.equals("apinfo"))
				{
					message = buildMessage("apinfo", bssid, security, passwd);
				}                
                
				//PRINT   
                
				//Convert to bytes
				byte[] bytes = message.getBytes();
				// The length goes out big-endian in two bytes and only its low 16 bits are kept;
				// for example, a 300-byte payload gives 0x01 then 0x2C.
				int nLen = bytes.length;
				
				//Show payload length
                
				//Append 3 Byte Header
				byte HighLen = (byte)((nLen >> 8) & 0xFF);
				byte LowLen = (byte)((nLen & 0xFF));


				ByteBuffer sendPacketWithHeader = ByteBuffer.allocate(bytes.length + 3);


				sendPacketWithHeader.put((byte)0xAA); // Packet Header

				//Payload length in 2 bytes
				sendPacketWithHeader.put(HighLen);
				sendPacketWithHeader.put(LowLen);
				
				//Include message bytes
				sendPacketWithHeader.put(bytes);

				// The CRC covers the 0xAA byte, both length bytes and the payload, nLen+3 bytes in
				// all, but not the tail; writeShort then sends it high byte first.
				short CheckSum = (short)Crc16.computeCrc16(sendPacketWithHeader.array(), nLen+3); // Check Sum
                                
                DataInputStream dis = new DataInputStream(socket.getInputStream());
                DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
                dos.write(sendPacketWithHeader.array(), 0, nLen+3);
                // Packet Tail
                dos.writeShort(CheckSum);                
                dos.writeByte(0xBB);
                
                //Debugging
                String getResponse = "Get response : " + dis.read();
      			
				// One reply byte has already been consumed; readUTF then expects a two-byte length
				// followed by modified UTF-8 text.
				String result = dis.readUTF();
      			
      			      			
      			XmlResponseParser.parseResponse(result);            
      			dis.close();
      			dos.close();
			}            
            socket.close();
			res = true;

		} 
		catch (final Exception e) 
		{
			e.printStackTrace();            
		}

		return res;
	}
}
