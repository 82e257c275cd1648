/*
 * Supplies the default request behaviour. The response body is read as a decimal result code, and
 * a failed connection sets NO_CONNECTION. A static helper inflates zlib-compressed bytes into a
 * string. Subclasses override getRequest to give the URL and inherit the result handling.
 */
package com.velleria.iddqd.grind.request;

import com.velleria.iddqd.grind.Global;
import com.velleria.iddqd.grind.Profiler;
import com.velleria.iddqd.grind.crash.CrashReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public class AAHttpRequestImpl implements AAHttpRequest
{
	/**
	 * Starts as OK, so getResult reports success until processResult or onFailRequest overwrites
	 * it.
	 */
	protected int result = OK;
		
	static public String unzip(byte[] zipped)
	{
		Global.d(Global.DEBUG_DECOMPRESSION, "AAHttpRequestImpl::unzip::Enter");
		String unzipped = null;
		
		try
		{
			Profiler.begin_task();
			
			ByteArrayInputStream 	bin 	= new ByteArrayInputStream(zipped);
			InflaterInputStream		in		= new InflaterInputStream(bin);
			// Initial capacity is a guess of twice the compressed size; the stream grows past it
			// as needed.
			ByteArrayOutputStream 	bout   	= new ByteArrayOutputStream(zipped.length * 2);
			byte[]					buffer	= new byte[10 * 1024];
		
			Profiler.end_task("Message Preparation");
		
			Profiler.begin_task();
		
			while (true)
			{
				int count = in.read(buffer, 0, buffer.length);
				if (count == -1)
					break;
			
				bout.write(buffer, 0, count);
			}
		
			Profiler.end_task("Message Decompression");
		
			bout.close();
			unzipped = bout.toString();
		}
		catch (IOException io)
		{
			// The error is reported rather than rethrown, so for unreadable input the caller gets
			// null back.
			CrashReporter.complain(io);
		}
		
		Global.d(Global.DEBUG_DECOMPRESSION, "AAHttpRequestImpl::unzip::Leave");
		return unzipped;
	}

	public boolean isOk()
	{
		return getResult() == OK;
	}
	
	@Override
	public String getRequest() 
	{ return ""; }

	@Override
	public void processResult(byte[] bytes_result) 
	{
		try
		{
			// Example: a body of "2\n" trims to "2" and gives DUPLICATE; a null, empty or
			// non-numeric body lands in the catch as SERVER_ERROR.
			result = Integer.parseInt(new String(bytes_result).trim()); 
		}
		catch (Exception e)
		{
			result = AAHttpRequest.SERVER_ERROR;
		}
	}

	@Override
	public void onFailRequest() 
	{ result = NO_CONNECTION; }

	@Override
	public int getResult() 
	{ return result; }
	
}
