/*
 * Copies a tree of packaged assets to a directory on device storage on a background thread, while
 * other code polls progress. copyAssetToSDCard stores the source and destination in fields and
 * starts a new thread that runs copyFileAsync, which runs the recursive copyFileOrFolder and then
 * clears isBeginning. isCopying and getCopyedCount read the flag and counter that the worker
 * thread writes, so a caller can start one copy and poll until isCopying turns false. A call made
 * while a copy is running is ignored, not queued.
 */
package com.tj.union;

import com.tj.union.logger.Logger;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsMgr 
{
	/**
	 * Used only for its asset manager, reached through getResources().getAssets() and getAssets().
	 */
	protected UnityPlayerActivity mActivity;
	public AssetsMgr(UnityPlayerActivity unityActivity)
	{
		mActivity = unityActivity;
	}

	/**
	 * Set by copyAssetToSDCard before the thread starts and cleared by copyFileAsync after the
	 * whole tree is done; it is what keeps a second copy from starting.
	 */
	private boolean isBeginning = false;
	/**
	 * Reset to zero at each new copy and raised once per counted entry in copyFileOrFolder's
	 * finally block; recursive calls share this one field, so it totals across all subdirectories.
	 */
	private long currentCount = 0;

	private String assetPath;
	private String destPath;
	
	/**
	 * Runs on the worker thread; clearing the flag only after copyFileOrFolder returns keeps
	 * isCopying true for the whole recursive copy.
	 */
	private void copyFileAsync()
	{
		copyFileOrFolder(assetPath,destPath);
		isBeginning = false;
	}

	private Thread backgroud;
	
    /**
     * Returns at once, and the copy runs later on its own thread. The paths are passed through
     * fields because the anonymous Runnable calls copyFileAsync without arguments.
     */
    public void copyAssetToSDCard(String assetpath,String destpath)
    {
    	if(!this.isBeginning)
    	{
    		this.isBeginning = true;
    		currentCount = 0;
    		
    		this.assetPath = assetpath;
    		this.destPath = destpath;
    		
    		// A Thread can be started only once, so each copy gets a new one.
    		backgroud = new Thread(new Runnable(){
			   				@Override
							public void run() 
			   				{
			   					copyFileAsync();	
		   					}
    				});
    		
    		backgroud.start();
    	}
    	
    }
    
    /**
     * Written by the worker thread while the caller reads it, so the value shows progress so far
     * and not a final total until isCopying is false.
     */
    public long getCopyedCount()
    {
    	return this.currentCount;
    }
    
    public boolean isCopying()
    {
    	return this.isBeginning;
    }
    
    /**
     * 拷贝 assets 下的文件或目录（含子目录）到目标目录
     * @param assetPath String assets 下的路径，为空时表示 assets 根目录
     * @param newPath String 目标目录，如：/mnt/sdcard/
     */
    private void copyFileOrFolder(String assetPath, String newPath)
    {
        // Handles one asset directory level: each entry is listed again to tell directories
        // (non-empty list) from files, directories recurse with the joined path, and files are
        // streamed to the matching destination. For example, with assetPath "" and a directory
        // entry "data" holding a.txt, the call recurses into ("data", newPath + "/data"), which
        // lists "data/a.txt", gets no entries, and writes newPath/data/a.txt.
        String fileNames[] = null;
        
        try{
            fileNames = mActivity.getResources().getAssets().list(assetPath);//获取assets目录下的所有文件及目录名
        }catch (IOException e){
			Logger.logToLogCat(e.getMessage());
        }
        
        // Created before the loop so FileOutputStream can open files inside it; mkdirs also makes
        // any missing parents.
        File file = new File(newPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        
        // 拷贝过一个文件后不再复位，之后的每一项都会计数
        boolean isSuccess = false;
        
        //由于文件可能在apk内的assets下，因此不能采用文件方式读取，需要采用inputStream
        for (int i = 0; i < fileNames.length; i++) 
        {
        	InputStream is = null;
            OutputStream fos = null;
            try
            {
                String _fileName = fileNames[i];
                
                // At the assets root the entry name is already the full asset path; below it the
                // name must be prefixed with assetPath and a slash, which is why the two branches
                // build paths differently.
                if (assetPath.length() == 0) 
                {
                	String[] filesList = mActivity.getAssets().list(_fileName);
                	
                    // An empty asset directory also lists no entries, so it takes this file
                    // branch.
                    if (filesList.length > 0)//如果是目录 
                    {  
                    	this.copyFileOrFolder(_fileName, newPath + "/" + _fileName); 
                    }
                    else
                    {  
                    	//如果是文件  
                    	
                    	File tempFile = new File(file, _fileName);
                        isSuccess = true;
                        
                        // An existing destination file is kept and not overwritten, so a repeated
                        // copy skips files already present. A file is written under a ".part" name
                        // and renamed when whole, so one cut short is copied again next time. The
                        // continue still runs the finally block, which counts the file.
                        if(tempFile.exists())
                        {
                        	continue;
                        }
                        
                        is = mActivity.getAssets().open(_fileName);
                        File partFile = new File(file, _fileName + ".part");
                        fos = new FileOutputStream(partFile);
                        // A 2500-byte asset is read as 1024, 1024 and 452 bytes, then read returns
                        // -1 and the loop ends.
                        byte[] buffer = new byte[1024];
                        int byteCount = 0;

                        while ((byteCount = is.read(buffer)) != -1)//循环从输入流读取 buffer字节
                        {  
                            fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                        } 
                        fos.flush();
                        fos.close();
                        // Closing before the rename puts every byte in the .part file first, so
                        // the final name appears only for a fully written file.
                        partFile.renameTo(tempFile);
                    }
                }
                else
                {
                    // 判断是否为目录
                    String[] filesList = mActivity.getAssets().list(assetPath + "/" + _fileName);
                    
                    if (filesList.length > 0) 
                    {  
                    	// 如果是目录，递归调用本方法
                    	copyFileOrFolder(assetPath + "/" + _fileName, newPath + "/" + _fileName); 
                    } 
                    else
                    {  
                    	// 如果是文件 
                    	isSuccess = true;
                    	
                    	File tempFile = new File(file, _fileName);
                    	
                    	if(tempFile.exists())
                    	{
                    		continue;
                    	}

                    	is = mActivity.getAssets().open(assetPath + "/" + _fileName);
                    	File partFile = new File(file, _fileName + ".part");
                    	fos = new FileOutputStream(partFile);
                    	byte[] buffer = new byte[1024];
                    	int byteCount = 0;

                    	while ((byteCount = is.read(buffer)) != -1)// 循环从输入流读取 buffer字节
                    	{
                    		fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    	}
                    	fos.flush();
                    	fos.close();
                    	partFile.renameTo(tempFile);
                    }
                }
            }
            catch (FileNotFoundException e) 
            {
				// An error ends only the current entry: it is logged and the loop moves on to the
				// next name.
				Logger.logToLogCat("FileNotFoundException :======" + e.getMessage());
            }
            catch (IOException e) 
            {
				Logger.logToLogCat("IOException of copyFileOrFolder:======" + e.getMessage());
            }
            finally
            {
            	// Streams are closed here as well because an exception can leave them open;
            	// closing fos again after the normal close has no effect on a FileOutputStream.
            	if(is!=null)
        		{
        			 try
        			 {
        				 is.close();
        			 } 
        			 catch(IOException ex) 
        			 {
        				Logger.logToLogCat("finally IOException of in:======" + ex.getMessage());
        			 }
        		}
        		
        		if(fos!=null)
        		{
        			try 
        			{
        				fos.close();
        			} 
        			catch(IOException ex) 
        			{
        				Logger.logToLogCat("finally IOException of out:======" + ex.getMessage());
        			}
        		}
        		
        		// isSuccess is local to each call, so at every directory level counting starts
        		// with the first file found there; the increment happens even when that entry's
        		// copy threw.
        		if(isSuccess)
        		{
        			++currentCount;
        		}
            }
        }
    }
}
