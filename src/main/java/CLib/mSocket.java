/*
 * Wraps a java.net.Socket that the constructor connects at once. Every IOException is printed and
 * swallowed: a failed connect leaves socket null, and the stream getters return null on error.
 * Each getter call wraps the socket's stream in a new Data stream.
 */
package CLib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class mSocket
{
	Socket socket;
	
	public mSocket(String ip, int port)	{
		try
		{
			this.socket = new Socket(ip, port);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void close()
	{
		try
		{
			this.socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public DataInputStream getInputStream() {
		try {
			return new DataInputStream(this.socket.getInputStream());
		}
		catch(IOException e){
			e.printStackTrace();
		}
		return null;
	}

	public DataOutputStream getOutputStream()
	{
		try
		{
			return new DataOutputStream(this.socket.getOutputStream());
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setKeepAlive(boolean doing)
	{
		try
		{
			this.socket.setKeepAlive(doing);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
