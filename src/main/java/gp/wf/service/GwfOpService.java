/*
 * Saves and loads text files as UTF-8. save replaces a file's contents only while holding an
 * exclusive lock, and throws "file in use" when the lock is held elsewhere; open reads the file
 * back as one string.
 */
package gp.wf.service;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileLock;

import org.springframework.stereotype.Service;

@Service
public class GwfOpService {
	public void save (String filePath,String xml) throws IOException, InterruptedException{
			// Opening in append mode leaves the contents intact until the lock is held; truncation
			// then happens under the lock.
			FileOutputStream fos=new FileOutputStream(filePath, true);          
	        // tryLock returns null at once instead of waiting when another process holds a lock.
	        FileLock fl=fos.getChannel().tryLock();
		if(fl!=null){
			fos.getChannel().truncate(0);
	        OutputStreamWriter fw=new OutputStreamWriter(fos,"UTF-8");
	        fw.write(xml);
			fl.release();		
	        fw.close();
		}
		else
		{
			fos.close();
			throw new IOException("文件正在被其他用户使用");
		}
	}
	
	public String open(String filePath) throws FileNotFoundException, UnsupportedEncodingException{
	        InputStream f=new FileInputStream(filePath);
	        InputStreamReader isr=new InputStreamReader(f,"UTF-8");
	        BufferedReader br=new BufferedReader(isr);
	        StringBuilder sb=new StringBuilder();
	        String temp=null;     
	        try {
				// readLine strips line breaks, so the lines are joined with none; a read error
				// stops reading and returns what was read so far.
				while((temp=br.readLine())!=null)
				{
				  sb.append(temp);	
				}
			} catch (IOException e) {	
			}
	        try {
				br.close();
			} catch (IOException e) {
			}
	        return sb.toString();
	}
}
